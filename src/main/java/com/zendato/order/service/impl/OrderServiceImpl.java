/*
 * Platform order service. Reads go straight to OrderMapper, and export works in two steps through
 * AbstractExportService: a filter is recorded, and getExportData later rebuilds it from the
 * condition JSON and reruns the list query. insert takes the order code from the sequence service
 * and the tenant from the security context. saveOrUpdate stamps only the tenant. selectVoOne looks
 * an order up by its platform and sub-order numbers.
 */
package com.zendato.order.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.zendato.order.domain.Order;
import com.zendato.order.domain.dto.OrderDTO;
import com.zendato.order.domain.filter.OrderFilter;
import com.zendato.order.mapper.OrderMapper;
import com.zendato.order.service.IOrderService;
import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.service.ISysSequenceService;
import com.ixlevia.system.service.impl.AbstractExportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 平台订单 服务实现类
 * </p>
 *
 */
@Service
public class OrderServiceImpl extends AbstractExportService<OrderDTO> implements IOrderService {

    @Autowired
    private OrderMapper orderMapper;
    /**
     * Supplies the sequence value used as the order code in insert.
     */
    @Autowired
    private ISysSequenceService sequenceService;

    /**
     * 根据id查询 平台订单
     *
     * @param id id
     * @return 查询结果
     */
    @Override
    public OrderDTO selectById(Long id) {
        return orderMapper.selectVoById(id);
    }

    /**
     * 查询 平台订单 列表
     */
    @Override
    public List<OrderDTO> selectOrderList(OrderFilter orderFilter) {
        return orderMapper.selectOrderList(orderFilter);
    }

    @Override
    public Long export(OrderFilter orderFilter) {
        // The returned Long is what the interface documents as the export record identifier.
        return insertExportMsg(orderFilter);
    }

    /**
     * 导出查询条件转换成实体
     *
     * @param export 请求参数
     * @return entity数据
     */
    public List<OrderDTO> getExportData(Export export) {
        // Condition keys map to OrderFilter fields by name; unknown keys are ignored.
        OrderFilter filter = JSONObject.parseObject(export.getConditionJson(), OrderFilter.class);
        return selectOrderList(filter);
    }

    /**
     * 新增 平台订单
     * @param order 新增参数
     * @return int
     */
    @Override
    public int insert(Order order) {
        //生成订单号
        order.setOrderCode(sequenceService.generateSequence(Constants.SequenceType.ORDER_CODE.getValue()));
        //获取租户号
        order.setTenantId(SecurityUtils.getCurrentTenantId());
        // Any orderCode or tenantId set by the caller has been overwritten above, so every order
        // inserted here has a sequence code and the current tenant.
        return orderMapper.insert(order);
    }

    /**
     * 修改 平台订单
     *
     * @param order 更新参数
     * @return int
     */
    @Override
    public int update(Order order) {
        return orderMapper.updateById(order);
    }

    /**
     * 保存 平台订单
     *
     * @param orderDTO order
     */
    @Override
    public void saveOrUpdate(OrderDTO orderDTO) {
        //获取租户号
        orderDTO.setTenantId(SecurityUtils.getCurrentTenantId());
        // Unlike insert, no order code is generated here, so a new order saved this way keeps
        // whatever orderCode the DTO carries.
        Order order = BeanCopyUtils.copy(orderDTO, Order.class);
        orderMapper.insertOrUpdate(order);
        // A key assigned on insert lands on the copied entity, so it is copied back for the
        // caller.
        orderDTO.setId(order.getId());
    }

    /**
     * 删除 平台订单
     *
     * @param id id
     * @return int
     */
    @Override
    public int deleteById(Long id) {
        return orderMapper.deleteById(id);
    }

    @Override
    public int deleteByIds(List<Long> ids) {
        // Returns the number of affected rows.
        return orderMapper.deleteBatchIds(ids);
    }

    /**
     * 按平台单号和服务子单号查询订单，未给出的单号不作条件
     */
    @Override
    public OrderDTO selectVoOne(OrderDTO orderDTO) {
        // Each equality condition is added only when its code is non-null; an empty string still
        // counts as a condition. For example, mainOrderCode "A" with a null subOrderCode matches
        // on the platform number alone.
        return orderMapper.selectVoOne(Wrappers.lambdaQuery(Order.class)
                .eq(orderDTO.getMainOrderCode() != null, Order::getMainOrderCode, orderDTO.getMainOrderCode())
                .eq(orderDTO.getSubOrderCode() != null, Order::getSubOrderCode, orderDTO.getSubOrderCode()));
    }
}
