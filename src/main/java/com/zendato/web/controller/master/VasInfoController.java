/*
 * Serves REST endpoints under /master/vasInfo to list, export, read, create, edit and delete
 * service item records, passing each call to IVasInfoService. Before each method runs, a
 * master:vasInfo permission is checked through the ss bean. Every change and every export is also
 * marked with @Log.
 */
package com.zendato.web.controller.master;

import com.zendato.master.domain.VasInfo;
import com.zendato.master.domain.dto.VasInfoDTO;
import com.zendato.master.domain.filter.VasInfoFilter;
import com.zendato.master.service.IVasInfoService;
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
 * 服务项信息Controller
 * 
 */

@RestController
@RequestMapping("/master/vasInfo")
@Api(value = "服务项信息Controller", tags = "服务项信息")
public class VasInfoController extends BaseController {

    /**
     * Injected service that holds all query and persistence logic for service items.
     */
    @Autowired
    private IVasInfoService vasInfoService;


    /**
     * 查询服务项信息列表
     */
    @PreAuthorize("@ss.hasPermi('master:vasInfo:list')")
    @GetMapping("/list")
    @ApiOperation(value = "分页列表查询")
    public TableDataInfo list(VasInfoFilter vasInfoFilter) {
        // Paging is started before the list query so that it applies to that query, which uses a
        // filter bound from query parameters.
        startPage();
        List<VasInfoDTO> list = vasInfoService.selectVasInfoList(vasInfoFilter);
        // getDataTable wraps the list in the paged table response.
        return getDataTable(list);
    }



    /**
     * 导出服务项信息列表
     */
    @PreAuthorize("@ss.hasPermi('master:vasInfo:export')")
    @Log(title = "服务项信息", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    @ApiOperation(value = "导出")
    public AjaxResult export(@RequestBody VasInfoFilter vasInfoFilter) {
        // Here the export filter is read from a JSON body rather than query parameters, so clients
        // must POST it as JSON.
        return AjaxResult.success(vasInfoService.export(vasInfoFilter));
    }


    /**
     * 获取服务项信息详细信息
     */
    @ApiOperation(value = "根据id查询")
    @PreAuthorize("@ss.hasPermi('master:vasInfo:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // Whatever selectById returns for the path id is wrapped as a success result.
        return AjaxResult.success(vasInfoService.selectById(id));
    }

    /**
     * 新增服务项信息
     */
    @PreAuthorize("@ss.hasPermi('master:vasInfo:add')")
    @Log(title = "服务项信息", businessType = BusinessType.INSERT)
    @PostMapping
    @ApiOperation(value = "新增")
    public AjaxResult add(@RequestBody VasInfo vasInfo) {
        // The request body maps onto VasInfo, and toAjax turns the insert result into the
        // response.
        return toAjax(vasInfoService.insert(vasInfo));
    }


    /**
     * 修改服务项信息
     */
    @PreAuthorize("@ss.hasPermi('master:vasInfo:edit')")
    @Log(title = "服务项信息", businessType = BusinessType.UPDATE)
    @PutMapping
    @ApiOperation(value = "保存编辑")
    public AjaxResult edit(@RequestBody VasInfo vasInfo) {
        // No pre-check is made here; the whole body entity goes to update.
        return toAjax(vasInfoService.update(vasInfo));
    }

    /**
     * 删除服务项信息
     */
    @PreAuthorize("@ss.hasPermi('master:vasInfo:remove')")
    @Log(title = "服务项信息", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    @ApiOperation(value = "删除")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // A path such as /3,8 becomes Long[] {3, 8}, which is wrapped as a list for a single bulk
        // delete.
        return toAjax(vasInfoService.deleteByIds(Arrays.asList(ids)));
    }

}
