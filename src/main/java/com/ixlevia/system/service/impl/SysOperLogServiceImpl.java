/*
 * Stores, queries and deletes operation log records and feeds them to the export flow of
 * AbstractExportService. export saves a SysOperLogFilter through insertExportMsg and returns its
 * ID. getExportData later parses that JSON back into a filter, copies it onto a SysOperLog and
 * reuses selectOperLogList, so list and export share the same conditions.
 */
package com.ixlevia.system.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.domain.SysOperLog;
import com.ixlevia.system.domain.filter.SysOperLogFilter;
import com.ixlevia.system.mapper.SysOperLogMapper;
import com.ixlevia.system.service.ISysOperLogService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 操作日志 服务层处理
 */
@Service
public class SysOperLogServiceImpl extends AbstractExportService<SysOperLog> implements ISysOperLogService {

    @Autowired
    private SysOperLogMapper operLogMapper;

    @Override
    public void insertOperlog(SysOperLog operLog) {
        operLogMapper.insert(operLog);
    }

    @Override
    public List<SysOperLog> selectOperLogList(SysOperLog filter) {
        // Title and operator name are LIKE matches on non-empty values. Business type and status
        // are exact matches when non-null. The newest operation ID comes first.
        return operLogMapper.selectList(Wrappers.<SysOperLog>lambdaQuery()
                .like(StringUtils.isNotEmpty(filter.getTitle()), SysOperLog::getTitle, filter.getTitle())
                .eq(filter.getBusinessType() != null, SysOperLog::getBusinessType, filter.getBusinessType())
                .like(StringUtils.isNotEmpty(filter.getOperName()), SysOperLog::getOperName, filter.getOperName())
                .eq(filter.getStatus() != null, SysOperLog::getStatus, filter.getStatus())
                .orderByDesc(SysOperLog::getOperId));
    }

    @Override
    public Long export(SysOperLogFilter filter) {
        return this.insertExportMsg(filter);
    }

    @Override
    public int deleteOperLogByIds(Long[] ids) {
        return operLogMapper.deleteBatchIds(Arrays.asList(ids));
    }

    @Override
    public SysOperLog selectOperLogById(Long id) {
        return operLogMapper.selectById(id);
    }

    @Override
    public void cleanOperLog() {
        // With no conditions, this deletes every operation log row.
        operLogMapper.delete(Wrappers.emptyWrapper());
    }

    @Override
    public List<SysOperLog> getExportData(Export export) {
        // 条件反序列化
        SysOperLogFilter filter = JSONObject.parseObject(export.getConditionJson(), SysOperLogFilter.class);
        // The list query takes a SysOperLog rather than the filter type, so the parsed filter's
        // values are copied onto a SysOperLog instance first.
        return this.selectOperLogList(BeanCopyUtils.copy(filter, SysOperLog.class));
    }
}
