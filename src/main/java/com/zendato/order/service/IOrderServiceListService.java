package com.zendato.order.service;

import com.zendato.order.domain.OrderServiceList;
import com.zendato.order.domain.dto.OrderServiceListDTO;
import com.zendato.order.domain.filter.OrderServiceListFilter;

import java.util.List;

/**
 * 服务单Service接口
 */
public interface IOrderServiceListService
{
    /**
     * 查询服务单
     *
     * @param id 服务单主键
     * @return 服务单
     */
    OrderServiceListDTO selectById(Long id);

    /**
     * 查询服务单列表
     *
     * @param orderServiceListFilter 服务单筛选对象
     * @return 服务单集合
     */
    List<OrderServiceListDTO> selectOrderServiceListList(OrderServiceListFilter orderServiceListFilter);

    /**
     * 导出服务单列表
     *
     * @param orderServiceListFilter 服务单筛选对象
     * @return 导出记录标识
     */
    Long export(OrderServiceListFilter orderServiceListFilter);

    /**
     * 新增服务单
     *
     * @param orderServiceList 服务单
     * @return 结果
     */
    int insert(OrderServiceList orderServiceList);

    /**
     * 修改服务单
     *
     * @param orderServiceList 服务单
     * @return 结果
     */
    int update(OrderServiceList orderServiceList);

    /**
     * 保存修改服务单
     *
     * @param orderServiceListDTO 服务单对象
     */
    void saveOrUpdate(OrderServiceListDTO orderServiceListDTO);

    /**
     * 删除服务单
     *
     * @param id 服务单主键
     * @return 结果
     */
    int deleteById(Long id);

    /**
     * 批量删除服务单
     *
     * @param ids 需要删除的服务单主键集合
     * @return 结果
     */
    int deleteByIds(List<Long> ids);

    /**
     * 按订单ID查询服务单
     *
     * @param orderId 订单ID
     * @return 服务单
     */
    OrderServiceListDTO selectByOrderId(Long orderId);

    /**
     * 审核
     *
     * @param id 服务单ID
     */
    void verify(Long id);

    /**
     * 预约（首次预约或改期）
     *
     * @param orderServiceList 服务单
     */
    void appointment(OrderServiceList orderServiceList);

    /**
     * 异常处理
     *
     * @param orderServiceList 服务单
     */
    void exceptionHandle(OrderServiceList orderServiceList);

    /**
     * 异常完结
     *
     * @param orderServiceList 服务单
     */
    void exceptionFinish(OrderServiceList orderServiceList);

    /**
     * 正常完结
     *
     * @param orderServiceList 服务单
     */
    void normalFinish(OrderServiceList orderServiceList);

    /**
     * 组装回传消息参数
     *
     * @param orderServiceList 服务单
     * @return 参数JSON
     */
    String transOrderServiceExpArgs(OrderServiceList orderServiceList);
}
