/*
 * Declares scheduled-task log operations: reads return InvokeLogDTO views by id, id list or
 * filter, writes take the InvokeLog entity, and deletes accept one id or a list.
 */
package com.ixlevia.system.service;

import com.ixlevia.system.domain.InvokeLog;
import com.ixlevia.system.domain.dto.InvokeLogDTO;
import com.ixlevia.system.domain.filter.InvokeLogFilter;

import java.util.List;

/**
 * 定时任务Service接口
 */
public interface IInvokeLogService {

    /**
     * 查询定时任务日志
     */
    InvokeLogDTO selectById(Long id);

    /**
     * 查询多条定时任务日志
     */
    List<InvokeLogDTO> selectByIds(List<Long> ids);

    /**
     * 查询定时任务日志列表
     */
    List<InvokeLogDTO> selectInvokeLogList(InvokeLogFilter filter);

    /**
     * 新增定时任务日志
     */
    int insert(InvokeLog invokeLog);

    /**
     * 修改定时任务日志
     */
    int update(InvokeLog invokeLog);
    /**
     * 通过ID删除记录
     */
    int deleteById(Long invokeId);
    /**
     * 批量删除定时任务记录
     */
    int deleteByIds(List<Long> invokeIds);

    /**
     * Takes the same filter as the list query but returns a single Long, not rows.
     */
    Long export(InvokeLogFilter filter);
}
