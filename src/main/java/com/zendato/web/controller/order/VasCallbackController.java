/*
 * Exposes REST endpoints under /order/vasCallback for VasCallback records. They cover paged
 * listing, export, lookup by id, create, edit, delete and upload. Before any handler body runs,
 * Spring Security evaluates its @PreAuthorize expression, which passes the permission string to
 * the hasPermi method of the ss bean. The body then makes one call to IVasCallbackService and
 * wraps the result in a TableDataInfo or AjaxResult.
 */
package com.zendato.web.controller.order;

import com.zendato.order.domain.VasCallback;
import com.zendato.order.domain.dto.VasCallbackDTO;
import com.zendato.order.domain.filter.VasCallbackFilter;
import com.zendato.order.service.IVasCallbackService;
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
 * <p>
 * 回单管理 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/order/vasCallback")
@Api(value = "回单管理Controller",tags = {"回单管理"})
public class VasCallbackController extends BaseController {

    // This one service sits behind every handler, and the controller keeps no other state.
    @Autowired
    private IVasCallbackService vasCallbackService;

    @PreAuthorize("@ss.hasPermi('order:vasCallback:list')")
    @GetMapping("/list")
    @ApiOperation(value = "分页列表查询")
    public TableDataInfo list(VasCallbackFilter vasCallbackFilter) {
        // startPage runs first and getDataTable last, bracketing the single service query whose
        // list is returned as the page.
        startPage();
        List<VasCallbackDTO> list = vasCallbackService.selectVasCallbackList(vasCallbackFilter);
        return getDataTable(list);
    }

    @PreAuthorize("@ss.hasPermi('order:vasCallback:export')")
    @Log(title = "回单管理", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    @ApiOperation(value = "导出")
    public AjaxResult export(@RequestBody VasCallbackFilter vasCallbackFilter) {
        // The filter comes from the JSON body rather than from query parameters. Whatever the
        // service's export returns is placed inside a success result without being inspected.
        return AjaxResult.success(vasCallbackService.export(vasCallbackFilter));
    }
    @ApiOperation(value = "根据id查询")
    @PreAuthorize("@ss.hasPermi('order:vasCallback:query')")
	@GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // Whatever selectById returns, including null for an unknown id, is wrapped as a success;
        // no not-found error is raised here.
        return AjaxResult.success(vasCallbackService.selectById(id));
    }

    @PreAuthorize("@ss.hasPermi('order:vasCallback:add')")
    @Log(title = "回单管理", businessType = BusinessType.INSERT)
    @PostMapping
    @ApiOperation(value = "新增")
    public AjaxResult add(@RequestBody VasCallback vasCallback) {
        // The insert result from the service is handed to toAjax, which builds the response from
        // it.
        return toAjax(vasCallbackService.insert(vasCallback));
    }

    @PreAuthorize("@ss.hasPermi('order:vasCallback:edit')")
    @Log(title = "回单管理", businessType = BusinessType.UPDATE)
    @PutMapping
    @ApiOperation(value = "保存编辑")
    public AjaxResult edit(@RequestBody VasCallback vasCallback) {
        return toAjax(vasCallbackService.update(vasCallback));
    }

    @PreAuthorize("@ss.hasPermi('order:vasCallback:remove')")
    @Log(title = "回单管理", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    @ApiOperation(value = "删除")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // Spring binds a comma-separated path segment to the array, so /order/vasCallback/3,7
        // gives ids [3, 7]. Arrays.asList then wraps the array as a fixed-size list for the
        // service.
        return toAjax(vasCallbackService.deleteByIds(Arrays.asList(ids)));
    }


    @PreAuthorize("@ss.hasPermi('order:vasCallback:upload')")
    @Log(title = "回单管理", businessType = BusinessType.UPLOAD)
    @GetMapping("/upload/{ids}")
    @ApiOperation(value = "上传")
    public AjaxResult upload(@PathVariable Long[] ids) {
        // Upload returns no data: success is reported once the service call returns, and any
        // exception it throws propagates out of the handler instead.
        vasCallbackService.upload(Arrays.asList(ids));
        return AjaxResult.success();
    }

}
