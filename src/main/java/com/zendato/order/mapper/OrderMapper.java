package com.zendato.order.mapper;

import com.zendato.order.domain.Order;
import com.zendato.order.domain.dto.OrderDTO;
import com.zendato.order.domain.filter.OrderFilter;
import com.ixlevia.common.core.mapper.BaseMapperPlus;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 平台订单Mapper接口
 */
@Repository
public interface OrderMapper extends BaseMapperPlus<OrderMapper, Order, OrderDTO> {

    /**
     * 按筛选条件查询平台订单列表
     */
    List<OrderDTO> selectOrderList(OrderFilter filter);
}
