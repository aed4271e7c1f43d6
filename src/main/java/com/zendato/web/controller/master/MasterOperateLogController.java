/*
 * Serves REST endpoints under /master/masterLog to list, export, read, create, edit and delete
 * master-data operation log records, passing each call straight to IMasterOperateLogService.
 * Spring Security checks a master:masterLog permission through the ss bean before each endpoint
 * runs. Export, insert, update and delete are also marked with @Log, so each call is recorded
 * under its business type.
 */
package com.zendato.web.controller.master;

import com.zendato.master.domain.MasterOperateLog;
import com.zendato.master.domain.dto.MasterOperateLogDTO;
import com.zendato.master.domain.filter.MasterOperateLogFilter;
import com.zendato.master.service.IMasterOperateLogService;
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
 * 基础资料操作日志Controller
 * 
 */

@RestController
@RequestMapping("/master/masterLog")
@Api(value = "基础资料操作日志Controller", tags = "基础资料操作日志")
public class MasterOperateLogController extends BaseController {

    /**
     * Injected service that does all querying and persistence; the controller keeps no state of
     * its own.
     */
    @Autowired
    private IMasterOperateLogService masterOperateLogService;


    /**
     * 查询基础资料操作日志列表
     */
    @PreAuthorize("@ss.hasPermi('master:masterLog:list')")
    @GetMapping("/list")
    @ApiOperation(value = "分页列表查询")
    public TableDataInfo list(MasterOperateLogFilter masterOperateLogFilter) {
        // Paging is started before the service call so that it applies to this list query, which
        // uses a filter bound from query parameters.
        startPage();
        List<MasterOperateLogDTO> list = masterOperateLogService.selectMasterOperateLogList(masterOperateLogFilter);
        // getDataTable wraps the list in the table response sent to the client.
        return getDataTable(list);
    }



    /**
     * 导出基础资料操作日志列表
     */
    @PreAuthorize("@ss.hasPermi('master:masterLog:export')")
    @Log(title = "基础资料操作日志", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    @ApiOperation(value = "导出")
    public AjaxResult export(MasterOperateLogFilter masterOperateLogFilter) {
        // Unlike the vasInfo and workerInfo exports, this filter is bound from request parameters,
        // not a JSON body; whatever export returns becomes the success payload.
        return AjaxResult.success(masterOperateLogService.export(masterOperateLogFilter));
    }


    /**
     * 获取基础资料操作日志详细信息
     */
    @ApiOperation(value = "根据id查询")
    @PreAuthorize("@ss.hasPermi('master:masterLog:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // Whatever the lookup for the path id returns is wrapped in a success result.
        return AjaxResult.success(masterOperateLogService.selectById(id));
    }

    /**
     * 新增基础资料操作日志
     */
    @PreAuthorize("@ss.hasPermi('master:masterLog:add')")
    @Log(title = "基础资料操作日志", businessType = BusinessType.INSERT)
    @PostMapping
    @ApiOperation(value = "新增")
    public AjaxResult add(@RequestBody MasterOperateLog masterOperateLog) {
        // The JSON body maps onto the entity, and toAjax turns the service's insert result into
        // the response.
        return toAjax(masterOperateLogService.insert(masterOperateLog));
    }

    /**
     * 修改基础资料操作日志
     */
    @PreAuthorize("@ss.hasPermi('master:masterLog:edit')")
    @Log(title = "基础资料操作日志", businessType = BusinessType.UPDATE)
    @PutMapping
    @ApiOperation(value = "保存编辑")
    public AjaxResult edit(@RequestBody MasterOperateLog masterOperateLog) {
        // Same flow as add, but the body entity goes to update.
        return toAjax(masterOperateLogService.update(masterOperateLog));
    }

    /**
     * 删除基础资料操作日志
     */
    @PreAuthorize("@ss.hasPermi('master:masterLog:remove')")
    @Log(title = "基础资料操作日志", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    @ApiOperation(value = "删除")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // Spring splits a comma-separated path such as /5,7,9 into Long[] {5, 7, 9}, and
        // Arrays.asList wraps it as a list for a single bulk delete call.
        return toAjax(masterOperateLogService.deleteByIds(Arrays.asList(ids)));
    }


}
