package com.zendato.order.service;

import com.zendato.order.domain.OrderItem;
import com.zendato.order.domain.dto.OrderItemDTO;
import com.zendato.order.domain.filter.OrderItemFilter;

import java.util.List;

/**
 * 订单明细Service接口
 */
public interface IOrderItemService
{
    /**
     * 查询订单明细
     *
     * @param id 订单明细主键
     * @return 订单明细
     */
    OrderItemDTO selectById(Long id);

    /**
     * 查询订单明细列表
     *
     * @param orderItemFilter 订单明细筛选对象
     * @return 订单明细集合
     */
    List<OrderItemDTO> selectOrderItemList(OrderItemFilter orderItemFilter);

    /**
     * 导出订单明细列表
     *
     * @param orderItemFilter 订单明细筛选对象
     * @return 导出记录标识
     */
    Long export(OrderItemFilter orderItemFilter);

    /**
     * 新增订单明细
     *
     * @param orderItem 订单明细
     * @return 结果
     */
    int insert(OrderItem orderItem);

    /**
     * 修改订单明细
     *
     * @param orderItem 订单明细
     * @return 结果
     */
    int update(OrderItem orderItem);

    /**
     * 保存修改订单明细
     *
     * @param orderItemDTO 订单明细对象
     */
    void saveOrUpdate(OrderItemDTO orderItemDTO);

    /**
     * 删除订单明细
     *
     * @param id 订单明细主键
     * @return 结果
     */
    int deleteById(Long id);

    /**
     * 批量删除订单明细
     *
     * @param ids 需要删除的订单明细主键集合
     * @return 结果
     */
    int deleteByIds(List<Long> ids);
}
