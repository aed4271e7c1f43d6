/*
 * Lets operators page through and export invocation log records, and re-run selected invocations.
 * To re-run a record, the handler resolves the Spring bean for its message type through MsgType.
 * It then copies the DTO into a new InvokeLog entity and hands that to the bean's reInvoke.
 * Failures are collected per record rather than stopping the batch, and the ids that failed are
 * reported together at the end.
 */
package com.zendato.web.web.controller.system;

import com.ixlevia.common.annotation.Log;
import com.ixlevia.common.core.controller.BaseController;
import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.common.core.page.TableDataInfo;
import com.ixlevia.common.enums.BusinessType;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.bean.BeanUtils;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.zendato.imp.enums.MsgType;
import com.ixlevia.system.domain.InvokeLog;
import com.ixlevia.system.domain.dto.InvokeLogDTO;
import com.ixlevia.system.domain.filter.InvokeLogFilter;
import com.ixlevia.system.service.BaseInvokeService;
import com.ixlevia.system.service.IInvokeLogService;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/system/invokeLog")
public class InvokeLogController extends BaseController {

    @Autowired
    private IInvokeLogService invokeLogService;


    @PreAuthorize("@ss.hasPermi('system:invokeLog:list')")
    @GetMapping("/list")
    public TableDataInfo list(InvokeLogFilter invokeLogFilter) {
        // startPage is called before the query and getDataTable after it, so the returned list is
        // wrapped as one page.
        startPage();
        List<InvokeLogDTO> list = invokeLogService.selectInvokeLogList(invokeLogFilter);
        return getDataTable(list);
    }

    @PreAuthorize("@ss.hasPermi('system:invokeLog:export')")
    @Log(title = "调用日志", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public AjaxResult export(@RequestBody InvokeLogFilter invokeLogFilter) {
        // The filter comes from the JSON body, and the service's export result is returned inside
        // a success response.
        return AjaxResult.success(invokeLogService.export(invokeLogFilter));
    }

    @PreAuthorize("@ss.hasPermi('system:invokeLog:reInvoke')")
    @Log(title = "调用日志", businessType = BusinessType.OTHER)
    @GetMapping("/reInvoke/{ids}")
    public AjaxResult reInvoke(@PathVariable Long[] ids) {
        // Only the records that selectByIds returns are retried; the loop works over that list,
        // not over the requested ids.
        List<InvokeLogDTO> list = invokeLogService.selectByIds(Arrays.asList(ids));
        List<Long> failIds = Lists.newArrayList();

        for (InvokeLogDTO invokeLogDTO : list) {

            // The record's message type picks a class, and the bean of that class must be a
            // BaseInvokeService for this cast to succeed. The lookup sits outside the try block.
            // Only errors from copying and from reInvoke are recorded per id; anything thrown here
            // leaves the method.
            BaseInvokeService invokeService = (BaseInvokeService) SpringUtils.getBean(MsgType.getClazzByValue(invokeLogDTO.getMsgType()));
            try {
                InvokeLog invokeLog = new InvokeLog();
                // A fresh entity is built for each record by copying matching properties from the
                // DTO, because reInvoke takes an InvokeLog, not the DTO.
                BeanUtils.copyBeanProp(invokeLog, invokeLogDTO);
                invokeService.reInvoke(invokeLog);
            } catch (Exception e) {
                // Catching here lets the loop go on to the next record instead of ending the
                // batch.
                failIds.add(invokeLogDTO.getId());
            }
        }
        // For example, if ids 5 and 8 fail, the error message ends in 5,8. With no failures, a
        // plain success is returned.
        return CollectionUtils.isEmpty(failIds) ? AjaxResult.success() : AjaxResult.error("重调失败消息：" + StringUtils.join(failIds, ","));
    }
}
