package com.zendato.order.service;

import com.zendato.order.domain.Order;
import com.zendato.order.domain.dto.OrderDTO;
import com.zendato.order.domain.filter.OrderFilter;

import java.util.List;

/**
 * 平台订单Service接口
 */
public interface IOrderService
{
    /**
     * 查询平台订单
     *
     * @param id 平台订单主键
     * @return 平台订单
     */
    OrderDTO selectById(Long id);

    /**
     * 查询平台订单列表
     *
     * @param orderFilter 平台订单筛选对象
     * @return 平台订单集合
     */
    List<OrderDTO> selectOrderList(OrderFilter orderFilter);

    /**
     * 导出平台订单列表
     *
     * @param orderFilter 平台订单筛选对象
     * @return 导出记录标识
     */
    Long export(OrderFilter orderFilter);

    /**
     * 新增平台订单
     *
     * @param order 平台订单
     * @return 结果
     */
    int insert(Order order);

    /**
     * 修改平台订单
     *
     * @param order 平台订单
     * @return 结果
     */
    int update(Order order);

    /**
     * 保存修改平台订单
     *
     * @param orderDTO 平台订单对象
     */
    void saveOrUpdate(OrderDTO orderDTO);

    /**
     * 删除平台订单
     *
     * @param id 平台订单主键
     * @return 结果
     */
    int deleteById(Long id);

    /**
     * 批量删除平台订单
     *
     * @param ids 需要删除的平台订单主键集合
     * @return 结果
     */
    int deleteByIds(List<Long> ids);

    /**
     * 按平台单号和服务子单号查询订单
     *
     * @param orderDTO 带单号的订单对象
     * @return 订单
     */
    OrderDTO selectVoOne(OrderDTO orderDTO);
}
