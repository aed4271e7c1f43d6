/*
 * Serves /system/invokeMsg endpoints for invocation message records: paged listing, export, lookup
 * by id, create, edit and delete. Each is checked by @PreAuthorize and then passed to
 * IInvokeMsgService in a single call. The controller also exposes the MsgType enumeration as a map
 * from value to name, so clients can label message types.
 */
package com.zendato.web.web.controller.system;

import com.google.common.collect.Maps;
import com.ixlevia.common.annotation.Log;
import com.ixlevia.common.core.controller.BaseController;
import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.common.core.page.TableDataInfo;
import com.ixlevia.common.enums.BusinessType;
import com.zendato.imp.enums.MsgType;
import com.ixlevia.system.domain.InvokeMsg;
import com.ixlevia.system.domain.dto.InvokeMsgDTO;
import com.ixlevia.system.domain.filter.InvokeMsgFilter;
import com.ixlevia.system.service.IInvokeMsgService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 调用消息Controller
 *
 */
@RestController
@RequestMapping("/system/invokeMsg")
@Api(value = "调用消息Controller",tags = {"调用消息"})
public class InvokeMsgController extends BaseController {

    // The single service behind every record handler; getMsgTypeList reads the enum directly
    // instead.
    @Autowired
    private IInvokeMsgService invokeMsgService;

    @PreAuthorize("@ss.hasPermi('system:invokeMsg:list')")
    @GetMapping("/list")
    @ApiOperation(value = "分页列表查询")
    public TableDataInfo list(InvokeMsgFilter invokeMsgFilter) {
        // startPage runs before the query and getDataTable after it, so the list returned is
        // wrapped as one page.
        startPage();
        List<InvokeMsgDTO> list = invokeMsgService.selectInvokeMsgList(invokeMsgFilter);
        return getDataTable(list);
    }

    @PreAuthorize("@ss.hasPermi('system:invokeMsg:export')")
    @Log(title = "调用消息", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    @ApiOperation(value = "导出")
    public AjaxResult export(@RequestBody InvokeMsgFilter invokeMsgFilter) {
        // The filter is read from the JSON body, and the service's export result is wrapped as a
        // success without being inspected.
        return AjaxResult.success(invokeMsgService.export(invokeMsgFilter));
    }
    @ApiOperation(value = "根据id查询")
    @PreAuthorize("@ss.hasPermi('system:invokeMsg:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // An unknown id still produces a success response, wrapping whatever selectById returns.
        return AjaxResult.success(invokeMsgService.selectById(id));
    }

    @PreAuthorize("@ss.hasPermi('system:invokeMsg:add')")
    @Log(title = "调用消息", businessType = BusinessType.INSERT)
    @PostMapping
    @ApiOperation(value = "新增")
    public AjaxResult add(@RequestBody InvokeMsg invokeMsg) {
        return toAjax(invokeMsgService.insert(invokeMsg));
    }

    @PreAuthorize("@ss.hasPermi('system:invokeMsg:edit')")
    @Log(title = "调用消息", businessType = BusinessType.UPDATE)
    @PutMapping
    @ApiOperation(value = "保存编辑")
    public AjaxResult edit(@RequestBody InvokeMsg invokeMsg) {
        return toAjax(invokeMsgService.update(invokeMsg));
    }

    @PreAuthorize("@ss.hasPermi('system:invokeMsg:remove')")
    @Log(title = "调用消息", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    @ApiOperation(value = "删除")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // A path such as /system/invokeMsg/2,6 binds ids to [2, 6]. Arrays.asList passes them on
        // as a fixed-size list.
        return toAjax(invokeMsgService.deleteByIds(Arrays.asList(ids)));
    }


    @GetMapping("/getMsgTypeList")
    public AjaxResult getMsgTypeList(){
        // The map is rebuilt from MsgType.values() on every call, so a newly added enum constant
        // appears without any other change.
        Map<Integer,String> map= Maps.newHashMap();
        for (MsgType msgType : MsgType.values()) {
            // Entries are keyed by the integer value, so if two constants shared a value, the
            // later-declared one would overwrite the earlier. A HashMap keeps no key order, so
            // clients cannot rely on the order in which entries arrive.
            map.put(msgType.getValue(),msgType.getName());
        }
        return AjaxResult.success(map);
    }


}
