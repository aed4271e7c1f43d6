package com.zendato.order.mapper;

import com.zendato.order.domain.OrderServiceList;
import com.zendato.order.domain.dto.OrderServiceListDTO;
import com.zendato.order.domain.filter.OrderServiceListFilter;
import com.ixlevia.common.core.mapper.BaseMapperPlus;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 服务单Mapper接口
 */
@Repository
public interface OrderServiceListMapper extends BaseMapperPlus<OrderServiceListMapper, OrderServiceList, OrderServiceListDTO> {

    /**
     * 按筛选条件查询服务单列表
     */
    List<OrderServiceListDTO> selectOrderServiceListList(OrderServiceListFilter filter);
}
