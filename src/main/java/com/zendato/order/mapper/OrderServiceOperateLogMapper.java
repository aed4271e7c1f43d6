package com.zendato.order.mapper;

import com.zendato.order.domain.OrderServiceOperateLog;
import com.zendato.order.domain.dto.OrderServiceOperateLogDTO;
import com.zendato.order.domain.filter.OrderServiceOperateLogFilter;
import com.ixlevia.common.core.mapper.BaseMapperPlus;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 服务单操作日志Mapper接口
 */
@Repository
public interface OrderServiceOperateLogMapper extends BaseMapperPlus<OrderServiceOperateLogMapper, OrderServiceOperateLog, OrderServiceOperateLogDTO> {

    /**
     * 按筛选条件查询服务单操作日志列表
     */
    List<OrderServiceOperateLogDTO> selectOrderServiceOperateLogList(OrderServiceOperateLogFilter filter);
}
