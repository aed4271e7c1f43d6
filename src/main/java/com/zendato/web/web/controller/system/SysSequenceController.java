/*
 * Exposes REST endpoints under /system/sequence to list, view, create, update and delete
 * sequence-number rules, generate a code for a rule and switch a rule between enabled and
 * disabled. Each endpoint is guarded by a @PreAuthorize permission check and hands its work to
 * ISysSequenceService. Create, update and delete are also recorded through @Log. Results go back
 * wrapped in AjaxResult or, for the list, TableDataInfo.
 */
package com.zendato.web.web.controller.system;

import com.ixlevia.common.annotation.Log;
import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.core.controller.BaseController;
import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.common.core.page.TableDataInfo;
import com.ixlevia.common.enums.BusinessType;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.system.domain.SysSequence;
import com.ixlevia.system.service.ISysSequenceService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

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
 * 序列号管理 controller
 */
@Api("序列号管理")
@RestController
@RequestMapping("/system/sequence")
public class SysSequenceController extends BaseController {

    @Autowired
    private ISysSequenceService sysSequenceService;

    /**
     * 查询序列号管理列表
     */
    @ApiOperation("获取序列号列表")
    @PreAuthorize("@ss.hasPermi('system:sequence:list')")
    @GetMapping("/list")
    public TableDataInfo list(SysSequence sysSequence) {
        startPage();
        // The bound SysSequence serves as the filter for the service lookup; startPage is called
        // just before it, and getDataTable wraps the resulting list for the table response.
        List<SysSequence> list = sysSequenceService.selectSysSequenceList(sysSequence);
        return getDataTable(list);
    }

    /**
     * 获取序列号详细信息
     */
    @ApiOperation("获取序列号详情")
    @PreAuthorize("@ss.hasPermi('system:sequence:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // Whatever the lookup returns is passed to success without a null check, unlike
        // getSequence below.
        return AjaxResult.success(sysSequenceService.selectSysSequenceById(id));
    }

    /**
     * 新增序列号管理
     */
    @ApiOperation("新增序列号")
    @PreAuthorize("@ss.hasPermi('system:sequence:add')")
    @Log(title = "序列号管理", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody SysSequence sysSequence) {
        int rows= sysSequenceService.insertSysSequence(sysSequence);
        // Only a count of exactly one counts as stored; any other count, such as 0, is reported as
        // a rule already existing for that sequence type.
        if(rows==1){
            return AjaxResult.success("规则添加成功");
        }
        return AjaxResult.error("该序号类型规则已存在！");
    }

    /**
     * 修改序列号管理
     */
    @ApiOperation("修改序列号")
    @PreAuthorize("@ss.hasPermi('system:sequence:edit')")
    @Log(title = "序列号管理", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody SysSequence sysSequence) {
        return toAjax(sysSequenceService.updateSysSequence(sysSequence));
    }

    /**
     * 删除序列号管理
     */
    @ApiOperation("删除序列号")
    @PreAuthorize("@ss.hasPermi('system:sequence:remove')")
    @Log(title = "序列号管理", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // Spring converts a comma-separated path such as /system/sequence/3,5 into the array {3,
        // 5}, so one request can delete several rules.
        return toAjax(sysSequenceService.deleteSysSequenceByIds(ids));
    }

    @ApiOperation("获取序列号")
    @PreAuthorize("@ss.hasPermi('system:sequence:get')")
    @GetMapping(value = "/getSequence/{id}")
    public AjaxResult getSequence(@PathVariable Long id) {
        SysSequence sysSequence = sysSequenceService.selectSysSequenceById(id);
        // The code is generated from the record's sequence type, not from its id; an id with no
        // record is reported as a failure.
        if (sysSequence == null) {
            return AjaxResult.error("获取序列号失败");
        }
        String code = sysSequenceService.generateSequence(sysSequence.getSequenceType());
        // A null or empty code gets the same failure message as a missing record, so the client
        // cannot tell the two cases apart.
        if (StringUtils.isEmpty(code)) {
            return AjaxResult.error("获取序列号失败");
        }
        return AjaxResult.success(code);
    }

    @ApiOperation("更改使用状态")
    @PreAuthorize("@ss.hasPermi('system:sequence:status')")
    @GetMapping(value = "/changeEnableStatus")
    public AjaxResult changeEnableStatus(SysSequence sysSequence){
        // The submitted status is flipped rather than applied: ENABLE becomes DISABLE, and any
        // other value, null included, becomes ENABLE. Calling equals on the constant keeps a null
        // status from throwing.
        if (Constants.StatusType.ENABLE.getValue().equals(sysSequence.getStatus())) {
            sysSequenceService.changeEnableStatus(sysSequence.getId(), Constants.StatusType.DISABLE.getValue());
        } else {
            sysSequenceService.changeEnableStatus(sysSequence.getId(), Constants.StatusType.ENABLE.getValue());
        }
        return AjaxResult.success();
    }
}
