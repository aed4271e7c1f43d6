/*
 * Stores and queries master-data operation log rows through MasterOperateLogMapper, and joins the
 * shared export flow by extending AbstractExportService. Reads, writes and deletes are single
 * mapper calls with no added checks, so results and empty or null handling come from the mapper.
 * export only registers a request through insertExportMsg; getExportData later rebuilds the filter
 * from the stored export record and reruns the list query. insertLog is what other services, such
 * as the worker service, call to append one log row per change.
 */
package com.zendato.master.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.zendato.master.domain.MasterOperateLog;
import com.zendato.master.domain.dto.MasterOperateLogDTO;
import com.zendato.master.domain.filter.MasterOperateLogFilter;
import com.zendato.master.mapper.MasterOperateLogMapper;
import com.zendato.master.service.IMasterOperateLogService;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.service.impl.AbstractExportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 主数据操作记录Service业务层处理
 */
@Service
public class MasterOperateLogServiceImpl extends AbstractExportService<MasterOperateLogDTO> implements IMasterOperateLogService
{
    @Autowired
    private MasterOperateLogMapper masterOperateLogMapper;

    /**
     * 查询主数据操作记录
     * 
     * @param id 主数据操作记录主键
     * @return 主数据操作记录
     */
    @Override
    public MasterOperateLogDTO selectById(Long id)
    {
        return masterOperateLogMapper.selectVoById(id);
    }

    /**
     * 查询主数据操作记录列表
     * 
     * @param masterOperateLogFilter 主数据操作记录筛选对象
     * @return 主数据操作记录
     */
    @Override
    public List<MasterOperateLogDTO> selectMasterOperateLogList(MasterOperateLogFilter masterOperateLogFilter)
    {
        return masterOperateLogMapper.selectMasterOperateLogList(masterOperateLogFilter);
    }

    /**
     * 导出主数据操作记录列表
     *
     * @param masterOperateLogFilter 主数据操作记录筛选对象
     * @return 导出记录标识
     */
    @Override
    public Long export(MasterOperateLogFilter masterOperateLogFilter) {
        // Returns only the identifier of the export record created from the filter; the rows
        // themselves are produced later through getExportData.
        return insertExportMsg(masterOperateLogFilter);
    }

    /**
     * Parses the export record's condition JSON back into a filter and reuses the list query, so
     * an export yields the same rows the list query gives for that filter.
     */
    public List<MasterOperateLogDTO> getExportData(Export export) {
        MasterOperateLogFilter filter = JSONObject.parseObject(export.getConditionJson(), MasterOperateLogFilter.class);
        return selectMasterOperateLogList(filter);
    }

    /**
     * 新增主数据操作记录
     * 
     * @param masterOperateLog 主数据操作记录
     * @return 结果
     */
    @Override
    public int insert(MasterOperateLog masterOperateLog)
    {
        return masterOperateLogMapper.insert(masterOperateLog);
    }

    /**
     * 修改主数据操作记录
     * 
     * @param masterOperateLog 主数据操作记录
     * @return 结果
     */
    @Override
    public int update(MasterOperateLog masterOperateLog)
    {
        return masterOperateLogMapper.updateById(masterOperateLog);
    }

    /**
     *保存修改主数据操作记录
     *
     * @param masterOperateLogDTO 主数据操作记录对象
     */
    @Override
    public void saveOrUpdate(MasterOperateLogDTO masterOperateLogDTO)
    {
        MasterOperateLog masterOperateLog = BeanCopyUtils.copy(masterOperateLogDTO, MasterOperateLog.class);
        masterOperateLogMapper.insertOrUpdate(masterOperateLog);
        // Copies the entity's id back onto the caller's DTO, so any id the mapper writes to the
        // copied entity becomes visible to the caller.
        masterOperateLogDTO.setId(masterOperateLog.getId());
    }

    /**
     * 删除主数据操作记录信息
     * 
     * @param id 主数据操作记录主键
     * @return 结果
     */
    @Override
    public int deleteById(Long id)
    {
        return masterOperateLogMapper.deleteById(id);
    }

    /**
     * 批量删除主数据操作记录
     * 
     * @param ids 需要删除的主数据操作记录主键
     * @return 结果
     */
    @Override
    public int deleteByIds(List<Long> ids)
    {
        return masterOperateLogMapper.deleteBatchIds(ids);
    }

    @Override
    public void insertLog(String type, String operateType, Long rowId, String logString) {
        // Builds a fresh entity holding only the log type, operation type, affected row id and log
        // text; every other field is left unset for the insert.
        MasterOperateLog masterOperateLog = new MasterOperateLog();
        masterOperateLog.setType(type);
        masterOperateLog.setOperateType(operateType);
        masterOperateLog.setRowId(rowId);
        masterOperateLog.setOperateLog(logString);
        masterOperateLogMapper.insert(masterOperateLog);
    }
}
