/*
 * Serves REST endpoints under /master/workerInfo to list, export, read, create, edit and delete
 * worker records through IWorkerInfoService, each guarded by a master:workerInfo permission. Add
 * and edit first ask the service whether the worker number is already in use and reject the
 * request with a ServiceException if it is. Only when that check passes does the insert or update
 * run. Changes and exports are also recorded through @Log.
 */
package com.zendato.web.controller.master;

import com.zendato.master.domain.WorkerInfo;
import com.zendato.master.domain.dto.WorkerInfoDTO;
import com.zendato.master.domain.filter.WorkerInfoFilter;
import com.zendato.master.service.IWorkerInfoService;
import com.ixlevia.common.annotation.Log;
import com.ixlevia.common.core.controller.BaseController;
import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.common.core.page.TableDataInfo;
import com.ixlevia.common.enums.BusinessType;
import com.ixlevia.common.exception.ServiceException;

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
 * 技工资料Controller
 * 
 */

@RestController
@RequestMapping("/master/workerInfo")
@Api(value = "技工资料Controller", tags = "技工资料")
public class WorkerInfoController extends BaseController {

    /**
     * Injected service that holds queries, persistence and the worker-number uniqueness check.
     */
    @Autowired
    private IWorkerInfoService workerInfoService;


    /**
     * 查询技工资料列表
     */
    @PreAuthorize("@ss.hasPermi('master:workerInfo:list')")
    @GetMapping("/list")
    @ApiOperation(value = "分页列表查询")
    public TableDataInfo list(WorkerInfoFilter workerInfoFilter) {
        // Paging is started before the list query so that it applies to that query, which uses a
        // filter bound from query parameters.
        startPage();
        List<WorkerInfoDTO> list = workerInfoService.selectWorkerInfoList(workerInfoFilter);
        // getDataTable wraps the list in the paged table response.
        return getDataTable(list);
    }



    /**
     * 导出技工资料列表
     */
    @PreAuthorize("@ss.hasPermi('master:workerInfo:export')")
    @Log(title = "技工资料", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    @ApiOperation(value = "导出")
    public AjaxResult export(@RequestBody WorkerInfoFilter workerInfoFilter) {
        // The export filter arrives as a JSON body, and the service's export result becomes the
        // success payload.
        return AjaxResult.success(workerInfoService.export(workerInfoFilter));
    }


    /**
     * 获取技工资料详细信息
     */
    @ApiOperation(value = "根据id查询")
    @PreAuthorize("@ss.hasPermi('master:workerInfo:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // Whatever the lookup for the path id returns is wrapped as a success result.
        return AjaxResult.success(workerInfoService.selectById(id));
    }

    /**
     * 新增技工资料
     */
    @PreAuthorize("@ss.hasPermi('master:workerInfo:add')")
    @Log(title = "技工资料", businessType = BusinessType.INSERT)
    @PostMapping
    @ApiOperation(value = "新增")
    public AjaxResult add(@RequestBody WorkerInfo workerInfo) {
        // The number check must come before insert; when it reports a match, the exception ends
        // the request and nothing is written.
        if (workerInfoService.isExistWorkerNo(workerInfo)) {
            throw new ServiceException("编号已存在");
        }
        // Reached only when no existing worker number was found, so toAjax reports the insert
        // result.
        return toAjax(workerInfoService.insert(workerInfo));
    }


    /**
     * 修改技工资料
     */
    @PreAuthorize("@ss.hasPermi('master:workerInfo:edit')")
    @Log(title = "技工资料", businessType = BusinessType.UPDATE)
    @PutMapping
    @ApiOperation(value = "保存编辑")
    public AjaxResult edit(@RequestBody WorkerInfo workerInfo) {
        // The whole entity, not just its number, is passed to the check, and a match stops the
        // update before anything is saved.
        if (workerInfoService.isExistWorkerNo(workerInfo)) {
            throw new ServiceException("编号已存在");
        }
        // Runs only after the number check has passed.
        return toAjax(workerInfoService.update(workerInfo));
    }

    /**
     * 删除技工资料
     */
    @PreAuthorize("@ss.hasPermi('master:workerInfo:remove')")
    @Log(title = "技工资料", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    @ApiOperation(value = "删除")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // A path such as /2,4 becomes Long[] {2, 4}, which is wrapped as a list and removed in one
        // service call.
        return toAjax(workerInfoService.deleteByIds(Arrays.asList(ids)));
    }

}
