/*
 * Declares operation log operations. The list query takes a SysOperLog as its filter, while export
 * takes a SysOperLogFilter.
 */
package com.ixlevia.system.service;

import com.ixlevia.system.domain.SysOperLog;
import com.ixlevia.system.domain.filter.SysOperLogFilter;

import java.util.List;

/**
 * 操作日志 服务层
 */
public interface ISysOperLogService {
    /**
     * 新增操作日志
     */
    void insertOperlog(SysOperLog operLog);

    /**
     * 查询系统操作日志集合
     */
    List<SysOperLog> selectOperLogList(SysOperLog filter);

    /**
     * Uses a different filter type from selectOperLogList and returns a single Long.
     */
    Long export(SysOperLogFilter filter);

    /**
     * 批量删除系统操作日志
     */
    int deleteOperLogByIds(Long[] ids);

    /**
     * 查询操作日志详细
     */
    SysOperLog selectOperLogById(Long id);

    /**
     * 清空操作日志
     */
    void cleanOperLog();
}
