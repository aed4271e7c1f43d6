/*
 * Reads and writes InvokeLog records and takes part in the shared export flow with InvokeLogDTO as
 * the row type. export only queues a task; the rows are read later, when doExport calls
 * getExportData.
 */
package com.ixlevia.system.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.domain.InvokeLog;
import com.ixlevia.system.domain.dto.InvokeLogDTO;
import com.ixlevia.system.domain.filter.InvokeLogFilter;
import com.ixlevia.system.mapper.InvokeLogMapper;
import com.ixlevia.system.service.IInvokeLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 扩展点调用记录 服务实现类
 * </p>
 * 
 */
@Service
public class InvokeLogServiceImpl extends AbstractExportService<InvokeLogDTO> implements IInvokeLogService
{
    @Autowired
    private InvokeLogMapper invokeLogMapper;

    @Override
    public InvokeLogDTO selectById(Long id)
    {
        // Reads straight into the DTO type through the mapper's own selectById.
        return invokeLogMapper.selectById(id);
    }

    @Override
    public List<InvokeLogDTO> selectByIds(List<Long> ids)
    {
        return invokeLogMapper.selectByIds(ids);
    }

    @Override
    public List<InvokeLogDTO> selectInvokeLogList(InvokeLogFilter invokeLog)
    {
        return invokeLogMapper.selectInvokeLogList(invokeLog);
    }

    @Override
    public int insert(InvokeLog invokeLog)
    {
        return invokeLogMapper.insert(invokeLog);
    }

    @Override
    public int update(InvokeLog invokeLog) {
        return invokeLogMapper.update(invokeLog);
    }

    @Override
    public int deleteById(Long id)
    {
        return invokeLogMapper.deleteById(id);
    }

    @Override
    public int deleteByIds(List<Long> ids)
    {
        return invokeLogMapper.deleteByIds(ids);
    }

    @Override
    public Long export(InvokeLogFilter filter) {
       // Returns the id of the queued export task, not any exported data.
       return this.insertExportMsg(filter);
    }

    @Override
    public List<InvokeLogDTO> getExportData(Export export) {
        // 条件反序列化
        InvokeLogFilter filter = JSONObject.parseObject(export.getConditionJson(), InvokeLogFilter.class);
        // The filter is rebuilt from the JSON stored at request time, so the export uses the
        // conditions in force then; the page set by doExport applies to this list query.
        return this.selectInvokeLogList(filter);
    }
}
