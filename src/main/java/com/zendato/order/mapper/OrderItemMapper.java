package com.zendato.order.mapper;

import com.zendato.order.domain.OrderItem;
import com.zendato.order.domain.dto.OrderItemDTO;
import com.zendato.order.domain.filter.OrderItemFilter;
import com.ixlevia.common.core.mapper.BaseMapperPlus;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 订单明细Mapper接口
 */
@Repository
public interface OrderItemMapper extends BaseMapperPlus<OrderItemMapper, OrderItem, OrderItemDTO> {

    /**
     * 按筛选条件查询订单明细列表
     */
    List<OrderItemDTO> selectOrderItemList(OrderItemFilter filter);
}
