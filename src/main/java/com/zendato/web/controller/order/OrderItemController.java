/*
 * Serves order item records under /order/item through a paged list, export, lookup by id, create,
 * update and batch delete. Each handler checks its permission, delegates once to IOrderItemService
 * and wraps the result. The export handler binds its filter from request parameters, not from a
 * JSON body.
 */
package com.zendato.web.controller.order;

import com.zendato.order.domain.OrderItem;
import com.zendato.order.domain.dto.OrderItemDTO;
import com.zendato.order.domain.filter.OrderItemFilter;
import com.zendato.order.service.IOrderItemService;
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
 * 订单明细Controller
 */
@RestController
@RequestMapping("/order/item")
@Api(value = "订单明细Controller", tags = "订单明细")
public class OrderItemController extends BaseController {
	
    /**
     * Spring sets this through field injection. Every handler below reads it, and none replaces
     * it.
     */
    @Autowired
    private IOrderItemService orderItemService;

    /**
     * 查询订单明细列表
     */
    @PreAuthorize("@ss.hasPermi('order:item:list')")
    @GetMapping("/list")
    @ApiOperation(value = "分页列表查询")
    public TableDataInfo list(OrderItemFilter orderItemFilter) {
        // The filter is bound from query parameters. startPage comes before the query and
        // getDataTable wraps its list; keep that order when editing.
        startPage();
        List<OrderItemDTO> list = orderItemService.selectOrderItemList(orderItemFilter);
        return getDataTable(list);
    }

    /**
     * 导出订单明细列表
     */
    @PreAuthorize("@ss.hasPermi('order:item:export')")
    @Log(title = "订单明细", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    @ApiOperation("导出")
    public AjaxResult export(OrderItemFilter orderItemFilter) {
        // Without @RequestBody the filter is filled from query or form parameters, so a JSON body
        // sent to this POST leaves its fields unset. The service's export result is wrapped in a
        // success response as returned.
        return AjaxResult.success(orderItemService.export(orderItemFilter));
    }

    /**
     * 查询订单明细详情
     */
    @ApiOperation("根据id查询")
    @PreAuthorize("@ss.hasPermi('order:item:query')")
    @GetMapping(value = { "/{id}" })
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        return AjaxResult.success(orderItemService.selectById(id));
    }

    /**
     * 新增订单明细
     */
    @PreAuthorize("@ss.hasPermi('order:item:add')")
    @Log(title = "订单明细", businessType = BusinessType.INSERT)
    @PostMapping
    @ApiOperation("新增")
    public AjaxResult add(@RequestBody OrderItem orderItem) {
        // If the @PreAuthorize expression yields false, Spring Security denies the call before
        // this line runs, so no insert happens.
        return toAjax(orderItemService.insert(orderItem));
    }

    /**
     * 修改订单明细
     */
    @PreAuthorize("@ss.hasPermi('order:item:edit')")
    @Log(title = "订单明细", businessType = BusinessType.UPDATE)
    @PutMapping
    @ApiOperation("保存编辑")
    public AjaxResult edit(@RequestBody OrderItem orderItem) {
        // The OrderItem comes from the JSON body. toAjax turns the service's update result into
        // the response.
        return toAjax(orderItemService.update(orderItem));
    }

    /**
     * 删除订单明细
     */
    @PreAuthorize("@ss.hasPermi('order:item:remove')")
    @Log(title = "订单明细", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    @ApiOperation("删除")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // A single id still arrives as an array, so DELETE /order/item/5 gives [5] and the service
        // receives a one-element list.
        return toAjax(orderItemService.deleteByIds(Arrays.asList(ids)));
    }
}
