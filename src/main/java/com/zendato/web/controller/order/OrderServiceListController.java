/*
 * Manages service order records under /order/serviceList. It offers the usual list, export,
 * lookup, create, update and delete, plus five action endpoints and a lookup by order id. Each
 * action endpoint passes an id or a body to one matching IOrderServiceListService method, after
 * its own permission string is checked. Action handlers ignore anything the service may return and
 * reply with a bare success once the call finishes; an exception from the service ends the request
 * instead.
 */
package com.zendato.web.controller.order;

import com.zendato.order.domain.OrderServiceList;
import com.zendato.order.domain.dto.OrderServiceListDTO;
import com.zendato.order.domain.filter.OrderServiceListFilter;
import com.zendato.order.service.IOrderServiceListService;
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
 * 服务单Controller
 */
@RestController
@RequestMapping("/order/serviceList")
@Api(value = "服务单Controller", tags = "服务单")
public class OrderServiceListController extends BaseController {
	
    /**
     * Spring injects this service, and all handlers share it. The controller keeps no other state.
     */
    @Autowired
    private IOrderServiceListService orderServiceListService;

    /**
     * 查询服务单列表
     */
    @PreAuthorize("@ss.hasPermi('order:serviceList:list')")
    @GetMapping("/list")
    @ApiOperation(value = "分页列表查询")
    public TableDataInfo list(OrderServiceListFilter orderServiceListFilter) {
        // The filter comes from query parameters. Paging is started before the query and
        // getDataTable wraps the list after it; keep that order.
        startPage();
        List<OrderServiceListDTO> list = orderServiceListService.selectOrderServiceListList(orderServiceListFilter);
        return getDataTable(list);
    }

    /**
     * 导出服务单列表
     */
    @PreAuthorize("@ss.hasPermi('order:serviceList:export')")
    @Log(title = "服务单导出", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    @ApiOperation("导出")
    public AjaxResult export(@RequestBody OrderServiceListFilter orderServiceListFilter) {
        // Here the filter comes from the JSON body, so clients send a POST carrying a JSON object
        // rather than query parameters.
        return AjaxResult.success(orderServiceListService.export(orderServiceListFilter));
    }

    /**
     * 查询服务单详情
     */
    @ApiOperation("根据id查询")
    @PreAuthorize("@ss.hasPermi('order:serviceList:query')")
    @GetMapping(value = { "/{id}" })
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // GET /order/serviceList/list goes to list because the literal pattern outranks {id}.
        // Two-segment paths such as /verify/4 never match {id}.
        return AjaxResult.success(orderServiceListService.selectById(id));
    }

    /**
     * 新增服务单
     */
    @PreAuthorize("@ss.hasPermi('order:serviceList:add')")
    @Log(title = "服务单新增", businessType = BusinessType.INSERT)
    @PostMapping
    @ApiOperation("新增")
    public AjaxResult add(@RequestBody OrderServiceList orderServiceList) {
        return toAjax(orderServiceListService.insert(orderServiceList));
    }

    /**
     * 修改服务单
     */
    @PreAuthorize("@ss.hasPermi('order:serviceList:edit')")
    @Log(title = "服务单保存编辑", businessType = BusinessType.UPDATE)
    @PutMapping
    @ApiOperation("保存编辑")
    public AjaxResult edit(@RequestBody OrderServiceList orderServiceList) {
        return toAjax(orderServiceListService.update(orderServiceList));
    }

    /**
     * 删除服务单
     */
    @PreAuthorize("@ss.hasPermi('order:serviceList:remove')")
    @Log(title = "服务单删除", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    @ApiOperation("删除")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // DELETE /order/serviceList/2,9 yields ids [2, 9]. The service receives the fixed-size
        // list view that Arrays.asList builds over that array.
        return toAjax(orderServiceListService.deleteByIds(Arrays.asList(ids)));
    }
    
    /**
     * 审核
     * @param id 服务单Id
     */
    @PreAuthorize("@ss.hasPermi('order:serviceList:verify')")
    @Log(title = "服务单审核", businessType = BusinessType.UPDATE)
    @GetMapping(value = { "/verify/{id}" })
    @ApiOperation("审核")
    public AjaxResult verify(@PathVariable("id") Long id) {
    	// This is reached by GET with the id in the path, e.g. /order/serviceList/verify/12.
    	// Nothing the service call gives back is read, so success follows whenever it finishes
    	// without throwing.
    	orderServiceListService.verify(id);
        return AjaxResult.success();
    }
    
    /**
     * 预约
     * @param orderServiceList 服务单
     */
    @PreAuthorize("@ss.hasPermi('order:serviceList:appointment')")
    @Log(title = "服务单预约", businessType = BusinessType.UPDATE)
    @PutMapping("/appointment")
    @ApiOperation("预约")
    public AjaxResult appointment(@RequestBody OrderServiceList orderServiceList) {
    	// The whole OrderServiceList is read from the JSON body and handed over unchanged. The
    	// reply carries no data, only success.
    	orderServiceListService.appointment(orderServiceList);
    	return AjaxResult.success();
    }
    
    /**
     * 服务单异常处理
     * @param orderServiceList 服务单
     */
    @PreAuthorize("@ss.hasPermi('order:serviceList:exceptionHandle')")
    @Log(title = "服务单异常处理", businessType = BusinessType.UPDATE)
    @PutMapping("/exceptionHandle")
    @ApiOperation("异常处理")
    public AjaxResult exceptionHandle(@RequestBody OrderServiceList orderServiceList) {
    	// As in the other action handlers, the response is success once the service returns. An
    	// exception from the service propagates instead.
    	orderServiceListService.exceptionHandle(orderServiceList);
    	return AjaxResult.success();
    }
    
    /**
     * 服务单异常完结
     * @param orderServiceList 服务单
     */
    @PreAuthorize("@ss.hasPermi('order:serviceList:exceptionFinish')")
    @Log(title = "服务单异常完结", businessType = BusinessType.UPDATE)
    @PutMapping("/exceptionFinish")
    @ApiOperation("异常完结")
    public AjaxResult exceptionFinish(@RequestBody OrderServiceList orderServiceList) {
    	// This handler checks its own permission string rather than the edit one, even though it
    	// also takes a full OrderServiceList by PUT.
    	orderServiceListService.exceptionFinish(orderServiceList);
    	return AjaxResult.success();
    }
    
    /**
     * 服务单正常完结
     * @param orderServiceList 服务单
     */
    @PreAuthorize("@ss.hasPermi('order:serviceList:normalFinish')")
    @Log(title = "服务单完结", businessType = BusinessType.UPDATE)
    @PutMapping("/normalFinish")
    @ApiOperation("正常完结")
    public AjaxResult normalFinish(@RequestBody OrderServiceList orderServiceList) {
    	// It differs from exceptionFinish only in path, permission string and the service method
    	// called.
    	orderServiceListService.normalFinish(orderServiceList);
    	return AjaxResult.success();
    }
    
    /**
     * 根据订单ID查询服务单
     */
    @ApiOperation("根据orderId查询")
    @PreAuthorize("@ss.hasPermi('order:serviceList:query')")
    @GetMapping(value = { "/getInfoByOrderId/{orderId}" })
    public AjaxResult getInfoByOrderId(@PathVariable("orderId") Long orderId) {
        // The lookup uses the order id rather than this record's id, and it reuses the query
        // permission. /getInfoByOrderId/5 has two segments, so it never collides with /{id}.
        return AjaxResult.success(orderServiceListService.selectByOrderId(orderId));
    }
	
}
