package com.zendato.order.service;

import com.zendato.order.domain.OrderServiceOperateLog;
import com.zendato.order.domain.dto.OrderServiceOperateLogDTO;
import com.zendato.order.domain.filter.OrderServiceOperateLogFilter;

import java.util.List;

/**
 * 服务单操作日志Service接口
 */
public interface IOrderServiceOperateLogService
{
    /**
     * 查询服务单操作日志
     *
     * @param id 服务单操作日志主键
     * @return 服务单操作日志
     */
    OrderServiceOperateLogDTO selectById(Long id);

    /**
     * 查询服务单操作日志列表
     *
     * @param orderServiceOperateLogFilter 服务单操作日志筛选对象
     * @return 服务单操作日志集合
     */
    List<OrderServiceOperateLogDTO> selectOrderServiceOperateLogList(OrderServiceOperateLogFilter orderServiceOperateLogFilter);

    /**
     * 导出服务单操作日志列表
     *
     * @param orderServiceOperateLogFilter 服务单操作日志筛选对象
     * @return 导出记录标识
     */
    Long export(OrderServiceOperateLogFilter orderServiceOperateLogFilter);

    /**
     * 新增服务单操作日志
     *
     * @param orderServiceOperateLog 服务单操作日志
     * @return 结果
     */
    int insert(OrderServiceOperateLog orderServiceOperateLog);

    /**
     * 修改服务单操作日志
     *
     * @param orderServiceOperateLog 服务单操作日志
     * @return 结果
     */
    int update(OrderServiceOperateLog orderServiceOperateLog);

    /**
     * 保存修改服务单操作日志
     *
     * @param orderServiceOperateLogDTO 服务单操作日志对象
     */
    void saveOrUpdate(OrderServiceOperateLogDTO orderServiceOperateLogDTO);

    /**
     * 删除服务单操作日志
     *
     * @param id 服务单操作日志主键
     * @return 结果
     */
    int deleteById(Long id);

    /**
     * 批量删除服务单操作日志
     *
     * @param ids 需要删除的服务单操作日志主键集合
     * @return 结果
     */
    int deleteByIds(List<Long> ids);

    /**
     * 记录服务单操作日志
     *
     * @param docId       服务单ID
     * @param operateType 操作类型
     * @param operateLog  日志内容
     * @return 结果
     */
    int createOperateLog(Long docId, String operateType, String operateLog);
}
