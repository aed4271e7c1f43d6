package com.zendato.order.mapper;

import com.zendato.order.domain.OrderVasInfo;
import com.zendato.order.domain.dto.OrderVasInfoDTO;
import com.zendato.order.domain.filter.OrderVasInfoFilter;
import com.ixlevia.common.core.mapper.BaseMapperPlus;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 订单增值服务信息Mapper接口
 */
@Repository
public interface OrderVasInfoMapper extends BaseMapperPlus<OrderVasInfoMapper, OrderVasInfo, OrderVasInfoDTO> {

    /**
     * 按筛选条件查询订单增值服务信息列表
     */
    List<OrderVasInfoDTO> selectOrderVasInfoList(OrderVasInfoFilter filter);

    /**
     * 查询订单的服务项目名称
     */
    List<String> selectItemNames(Long orderId);
}
