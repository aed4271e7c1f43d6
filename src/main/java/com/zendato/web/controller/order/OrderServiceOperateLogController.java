/*
 * Exposes service order operation log records under /order/serviceLog for paged listing, export,
 * lookup by id, create, update and batch delete. Each handler checks its permission, calls
 * IOrderServiceOperateLogService once and wraps the result. The list handler relies on startPage
 * coming before the query and getDataTable coming after it.
 */
package com.zendato.web.controller.order;

import com.zendato.order.domain.OrderServiceOperateLog;
import com.zendato.order.domain.dto.OrderServiceOperateLogDTO;
import com.zendato.order.domain.filter.OrderServiceOperateLogFilter;
import com.zendato.order.service.IOrderServiceOperateLogService;
import com.ixlevia.common.annotation.Log;
import com.ixlevia.common.core.controller.BaseController;
import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.common.core.page.TableDataInfo;
import com.ixlevia.common.enums.BusinessType;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;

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
 * 服务单操作日志Controller
 */
@RestController
@RequestMapping("/order/serviceLog")
@Api(value = "服务单操作日志Controller", tags = "服务单操作日志")
public class OrderServiceOperateLogController extends BaseController {
	
    /**
     * Spring field-injects this service. A test that builds the controller directly must set it,
     * or every handler throws NullPointerException.
     */
    @Autowired
    private IOrderServiceOperateLogService orderServiceOperateLogService;

    /**
     * 查询服务单操作日志列表
     */
    @PreAuthorize("@ss.hasPermi('order:serviceLog:list')")
    @GetMapping("/list")
    @ApiOperation(value = "分页列表查询")
    public TableDataInfo list(OrderServiceOperateLogFilter orderServiceOperateLogFilter) {
        // Paging is set up first, then the query runs with a filter bound from query parameters,
        // then getDataTable wraps the list. Keep the service call directly after startPage.
        startPage();
        List<OrderServiceOperateLogDTO> list = orderServiceOperateLogService.selectOrderServiceOperateLogList(orderServiceOperateLogFilter);
        return getDataTable(list);
    }

    /**
     * 导出服务单操作日志列表
     */
    @PreAuthorize("@ss.hasPermi('order:serviceLog:export')")
    @Log(title = "服务单操作日志", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    @ApiOperation("导出")
    public AjaxResult export(OrderServiceOperateLogFilter orderServiceOperateLogFilter) {
        // This filter has no @RequestBody, so a POST must carry filter values as query or form
        // parameters; a JSON body would leave the filter unfilled.
        return AjaxResult.success(orderServiceOperateLogService.export(orderServiceOperateLogFilter));
    }

    /**
     * 查询服务单操作日志详情
     */
    @ApiOperation("根据id查询")
    @PreAuthorize("@ss.hasPermi('order:serviceLog:query')")
    @GetMapping(value = { "/{id}" })
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // Long conversion happens before this body runs, so GET /order/serviceLog/abc is rejected.
        // GET /order/serviceLog/list goes to list instead.
        return AjaxResult.success(orderServiceOperateLogService.selectById(id));
    }

    /**
     * 新增服务单操作日志
     */
    @PreAuthorize("@ss.hasPermi('order:serviceLog:add')")
    @Log(title = "服务单操作日志", businessType = BusinessType.INSERT)
    @PostMapping
    @ApiOperation("新增")
    public AjaxResult add(@RequestBody OrderServiceOperateLog orderServiceOperateLog) {
        // The log entry comes from the JSON body as given. toAjax turns the service's insert
        // result into the response.
        return toAjax(orderServiceOperateLogService.insert(orderServiceOperateLog));
    }

    /**
     * 修改服务单操作日志
     */
    @PreAuthorize("@ss.hasPermi('order:serviceLog:edit')")
    @Log(title = "服务单操作日志", businessType = BusinessType.UPDATE)
    @PutMapping
    @ApiOperation("保存编辑")
    public AjaxResult edit(@RequestBody OrderServiceOperateLog orderServiceOperateLog) {
        // PUT to the base path performs the update. The path carries no id, so any identifying
        // value must travel inside the body.
        return toAjax(orderServiceOperateLogService.update(orderServiceOperateLog));
    }

    /**
     * 删除服务单操作日志
     */
    @PreAuthorize("@ss.hasPermi('order:serviceLog:remove')")
    @Log(title = "服务单操作日志", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    @ApiOperation("删除")
    public AjaxResult remove(@PathVariable Long[] ids) {
        return toAjax(orderServiceOperateLogService.deleteByIds(Arrays.asList(ids)));
    }
}
