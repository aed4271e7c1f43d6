/*
 * Serves OrderVasInfo records under /order/vasInfo: paged listing, export, lookup, create, update
 * and batch delete, each behind its own permission string. Every handler forwards its bound input
 * once to IOrderVasInfoService and wraps the result, so the behaviour lives in the service.
 */
package com.zendato.web.controller.order;

import com.zendato.order.domain.OrderVasInfo;
import com.zendato.order.domain.dto.OrderVasInfoDTO;
import com.zendato.order.domain.filter.OrderVasInfoFilter;
import com.zendato.order.service.IOrderVasInfoService;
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
 * 增值服务信息Controller
 */
@RestController
@RequestMapping("/order/vasInfo")
@Api(value = "增值服务信息Controller", tags = "增值服务信息")
public class OrderVasInfoController extends BaseController {
	
    /**
     * Spring injects this by type when it creates the controller. The instance is shared across
     * requests, and the controller holds no per-request data.
     */
    @Autowired
    private IOrderVasInfoService orderVasInfoService;

    /**
     * 查询增值服务信息列表
     */
    @PreAuthorize("@ss.hasPermi('order:vasInfo:list')")
    @GetMapping("/list")
    @ApiOperation(value = "分页列表查询")
    public TableDataInfo list(OrderVasInfoFilter orderVasInfoFilter) {
        // startPage precedes the query and getDataTable follows it. The filter is bound from query
        // parameters because it lacks @RequestBody.
        startPage();
        List<OrderVasInfoDTO> list = orderVasInfoService.selectOrderVasInfoList(orderVasInfoFilter);
        return getDataTable(list);
    }

    /**
     * 导出增值服务信息列表
     */
    @PreAuthorize("@ss.hasPermi('order:vasInfo:export')")
    @Log(title = "增值服务信息", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    @ApiOperation("导出")
    public AjaxResult export(@RequestBody OrderVasInfoFilter orderVasInfoFilter) {
        // The filter is read from a JSON body, so POST /order/vasInfo/export with {} sends a
        // filter with every field at its default. The export result is wrapped as returned.
        return AjaxResult.success(orderVasInfoService.export(orderVasInfoFilter));
    }

    /**
     * 查询增值服务信息详情
     */
    @ApiOperation("根据id查询")
    @PreAuthorize("@ss.hasPermi('order:vasInfo:query')")
    @GetMapping(value = { "/{id}" })
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // The id comes from the path, e.g. GET /order/vasInfo/8 passes 8. GET /order/vasInfo/list
        // goes to list instead.
        return AjaxResult.success(orderVasInfoService.selectById(id));
    }

    /**
     * 新增增值服务信息
     */
    @PreAuthorize("@ss.hasPermi('order:vasInfo:add')")
    @Log(title = "增值服务信息", businessType = BusinessType.INSERT)
    @PostMapping
    @ApiOperation("新增")
    public AjaxResult add(@RequestBody OrderVasInfo orderVasInfo) {
        return toAjax(orderVasInfoService.insert(orderVasInfo));
    }

    /**
     * 修改增值服务信息
     */
    @PreAuthorize("@ss.hasPermi('order:vasInfo:edit')")
    @Log(title = "增值服务信息", businessType = BusinessType.UPDATE)
    @PutMapping
    @ApiOperation("保存编辑")
    public AjaxResult edit(@RequestBody OrderVasInfo orderVasInfo) {
        // This uses the same path as add; only PUT versus POST separates an update from a create.
        return toAjax(orderVasInfoService.update(orderVasInfo));
    }

    /**
     * 删除增值服务信息
     */
    @PreAuthorize("@ss.hasPermi('order:vasInfo:remove')")
    @Log(title = "增值服务信息", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    @ApiOperation("删除")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // A path like /order/vasInfo/4,4 gives [4, 4]. Duplicates are passed on to the service as
        // they are.
        return toAjax(orderVasInfoService.deleteByIds(Arrays.asList(ids)));
    }
}
