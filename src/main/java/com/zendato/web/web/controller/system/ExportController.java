/*
 * Serves /system/export endpoints over Export records: paged listing, spreadsheet download, lookup
 * by id, create, edit, delete and a reset action. The list and download handlers share one rule.
 * Unless the caller is an admin, the filter's createBy is overwritten with the current user name,
 * so the query is narrowed to that user's name whatever createBy the request carried. The other
 * handlers pass straight to IExportService once their @PreAuthorize permission check succeeds.
 */
package com.zendato.web.web.controller.system;

import com.ixlevia.common.annotation.Log;
import com.ixlevia.common.core.controller.BaseController;
import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.common.core.page.TableDataInfo;
import com.ixlevia.common.enums.BusinessType;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.poi.ExcelUtil;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.domain.dto.ExportDTO;
import com.ixlevia.system.domain.filter.ExportFilter;
import com.ixlevia.system.service.IExportService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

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
 * 导出记录Controller
 *
 */
@RestController
@RequestMapping("/system/export")
@Api(value = "导出记录Controller",tags = {"导出记录"})
public class ExportController extends BaseController {

    @Autowired
    private IExportService exportService;

    @PreAuthorize("@ss.hasPermi('system:export:list')")
    @GetMapping("/list")
    @ApiOperation(value = "分页列表查询")
    public TableDataInfo list(ExportFilter exportFilter) {
        startPage();
        // This runs after startPage and before the query. The override replaces any createBy the
        // client supplied: a non-admin sending createBy=other still gets their own user name in
        // the filter.
        if(!SecurityUtils.isAdmin()){
            exportFilter.setCreateBy(SecurityUtils.getUserName());
        }
        List<ExportDTO> list = exportService.selectList(exportFilter);
        return getDataTable(list);
    }

    @PreAuthorize("@ss.hasPermi('system:export:export')")
    @Log(title = "导出记录", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    @ApiOperation(value = "导出")
    public void export(HttpServletResponse response, ExportFilter exportFilter) {
        // Same narrowing as the list handler, but with no paging, so every matching row is loaded
        // and written.
        if(!SecurityUtils.isAdmin()){
            exportFilter.setCreateBy(SecurityUtils.getUserName());
        }
        List<ExportDTO> list = exportService.selectList(exportFilter);
        // ExcelUtil builds the sheet layout from the ExportDTO class. exportExcel writes the file
        // directly to the servlet response, which is why this handler returns void instead of an
        // AjaxResult. The sheet is named 导出记录.
        ExcelUtil<ExportDTO> util = new ExcelUtil<>(ExportDTO.class);
        util.exportExcel(response, list, "导出记录");
    }
    @ApiOperation(value = "根据id查询")
    @PreAuthorize("@ss.hasPermi('system:export:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // A null from selectById for an unknown id is still wrapped as a success.
        return AjaxResult.success(exportService.selectById(id));
    }

    @PreAuthorize("@ss.hasPermi('system:export:add')")
    @Log(title = "导出记录", businessType = BusinessType.INSERT)
    @PostMapping
    @ApiOperation(value = "新增")
    public AjaxResult add(@RequestBody Export export) {
        return toAjax(exportService.insert(export));
    }

    @PreAuthorize("@ss.hasPermi('system:export:edit')")
    @Log(title = "导出记录", businessType = BusinessType.UPDATE)
    @PutMapping
    @ApiOperation(value = "保存编辑")
    public AjaxResult edit(@RequestBody Export export) {
        return toAjax(exportService.update(export));
    }

    @PreAuthorize("@ss.hasPermi('system:export:remove')")
    @Log(title = "导出记录", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    @ApiOperation(value = "删除")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // The id array from the path, for example 4,9, is passed to removeByIds as an array,
        // without being converted to a list.
        return toAjax(exportService.removeByIds(ids));
    }

    @PreAuthorize("@ss.hasPermi('system:export:refresh')")
    @Log(title = "导出记录", businessType = BusinessType.UPDATE)
    @GetMapping("/reset/{id}")
    @ApiOperation(value = "重置记录")
    public AjaxResult reset(@PathVariable Long id) {
        // Reset is reached by GET with a single id. It is guarded by the refresh permission,
        // logged as an UPDATE, and the service's result becomes the response through toAjax.
        return toAjax(exportService.reset(id));
    }
}
