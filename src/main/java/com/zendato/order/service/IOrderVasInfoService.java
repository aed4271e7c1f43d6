package com.zendato.order.service;

import com.zendato.order.domain.OrderVasInfo;
import com.zendato.order.domain.dto.OrderVasInfoDTO;
import com.zendato.order.domain.filter.OrderVasInfoFilter;

import java.util.List;

/**
 * 订单增值服务信息Service接口
 */
public interface IOrderVasInfoService
{
    /**
     * 查询订单增值服务信息
     *
     * @param id 订单增值服务信息主键
     * @return 订单增值服务信息
     */
    OrderVasInfoDTO selectById(Long id);

    /**
     * 查询订单增值服务信息列表
     *
     * @param orderVasInfoFilter 订单增值服务信息筛选对象
     * @return 订单增值服务信息集合
     */
    List<OrderVasInfoDTO> selectOrderVasInfoList(OrderVasInfoFilter orderVasInfoFilter);

    /**
     * 导出订单增值服务信息列表
     *
     * @param orderVasInfoFilter 订单增值服务信息筛选对象
     * @return 导出记录标识
     */
    Long export(OrderVasInfoFilter orderVasInfoFilter);

    /**
     * 新增订单增值服务信息
     *
     * @param orderVasInfo 订单增值服务信息
     * @return 结果
     */
    int insert(OrderVasInfo orderVasInfo);

    /**
     * 修改订单增值服务信息
     *
     * @param orderVasInfo 订单增值服务信息
     * @return 结果
     */
    int update(OrderVasInfo orderVasInfo);

    /**
     * 保存修改订单增值服务信息
     *
     * @param orderVasInfoDTO 订单增值服务信息对象
     */
    void saveOrUpdate(OrderVasInfoDTO orderVasInfoDTO);

    /**
     * 删除订单增值服务信息
     *
     * @param id 订单增值服务信息主键
     * @return 结果
     */
    int deleteById(Long id);

    /**
     * 批量删除订单增值服务信息
     *
     * @param ids 需要删除的订单增值服务信息主键集合
     * @return 结果
     */
    int deleteByIds(List<Long> ids);
}
