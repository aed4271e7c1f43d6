/*
 * Serves order records under /order/order: paged listing, export, lookup by id, create, update and
 * batch delete. Each handler first passes its @PreAuthorize check, then hands its bound input to
 * the injected IOrderService and wraps the result into AjaxResult or TableDataInfo. The service is
 * the only state the controller holds.
 */
package com.zendato.web.controller.order;

import com.zendato.order.domain.Order;
import com.zendato.order.domain.dto.OrderDTO;
import com.zendato.order.domain.filter.OrderFilter;
import com.zendato.order.service.IOrderService;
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
 * 平台订单查询Controller
 */
@RestController
@RequestMapping("/order/order")
@Api(value = "平台订单查询Controller", tags = "平台订单查询")
public class OrderController extends BaseController {

    /**
     * Spring injects this by type when it creates the controller. On an instance built with new it
     * stays null.
     */
    @Autowired
    private IOrderService orderService;

    /**
     * 查询平台订单查询列表
     */
    @PreAuthorize("@ss.hasPermi('order:order:list')")
    @GetMapping("/list")
    @ApiOperation(value = "分页列表查询")
    public TableDataInfo list(OrderFilter orderFilter) {
        // startPage runs before the query and getDataTable runs after it. Keep that order and put
        // no other query between them. The filter has no @RequestBody, so Spring fills it from
        // query parameters.
        startPage();
        List<OrderDTO> list = orderService.selectOrderList(orderFilter);
        return getDataTable(list);
    }

    /**
     * 导出平台订单查询列表
     */
    @PreAuthorize("@ss.hasPermi('order:order:export')")
    @Log(title = "平台订单查询", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    @ApiOperation("导出")
    public AjaxResult export(@RequestBody OrderFilter orderFilter) {
        return AjaxResult.success(orderService.export(orderFilter));
    }

    /**
     * 查询平台订单查询详情
     */
    @ApiOperation("根据id查询")
    @PreAuthorize("@ss.hasPermi('order:order:query')")
    @GetMapping(value = { "/{id}" })
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // GET /order/order/list reaches list rather than this handler, because Spring ranks the
        // literal pattern above {id}. A non-numeric id such as abc fails conversion to Long before
        // this body runs.
        return AjaxResult.success(orderService.selectById(id));
    }

    /**
     * 新增平台订单查询
     */
    @PreAuthorize("@ss.hasPermi('order:order:add')")
    @Log(title = "平台订单查询", businessType = BusinessType.INSERT)
    @PostMapping
    @ApiOperation("新增")
    public AjaxResult add(@RequestBody Order order) {
        return toAjax(orderService.insert(order));
    }

    /**
     * 修改平台订单查询
     */
    @PreAuthorize("@ss.hasPermi('order:order:edit')")
    @Log(title = "平台订单查询", businessType = BusinessType.UPDATE)
    @PutMapping
    @ApiOperation("保存编辑")
    public AjaxResult edit(@RequestBody Order order) {
        return toAjax(orderService.update(order));
    }

    /**
     * 删除平台订单查询
     */
    @PreAuthorize("@ss.hasPermi('order:order:remove')")
    @Log(title = "平台订单查询", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    @ApiOperation("删除")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // Spring splits a comma-separated path segment into the array, so DELETE /order/order/3,7
        // gives ids [3, 7]. Arrays.asList wraps that array as a fixed-size list for the service.
        return toAjax(orderService.deleteByIds(Arrays.asList(ids)));
    }
}
