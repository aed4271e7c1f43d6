/*
 * Order item service. Reads go straight to OrderItemMapper, and insert and save stamp the current
 * tenant before writing. Exports run in two steps through AbstractExportService: export only hands
 * over the filter and returns a Long, and getExportData rebuilds that filter from an export
 * record's condition JSON and reuses the list query to produce the rows.
 */
package com.zendato.order.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.zendato.order.domain.OrderItem;
import com.zendato.order.domain.dto.OrderItemDTO;
import com.zendato.order.domain.filter.OrderItemFilter;
import com.zendato.order.mapper.OrderItemMapper;
import com.zendato.order.service.IOrderItemService;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.service.impl.AbstractExportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 订单明细 服务实现类
 * </p>
 *
 */
@Service
public class OrderItemServiceImpl extends AbstractExportService<OrderItemDTO> implements IOrderItemService {

    @Autowired
    private OrderItemMapper orderItemMapper;

    /**
     * 根据id查询 订单明细
     *
     * @param id id
     * @return 查询结果
     */
    @Override
    public OrderItemDTO selectById(Long id) {
        return orderItemMapper.selectVoById(id);
    }

    /**
     * 查询 订单明细 列表
     */
    @Override
    public List<OrderItemDTO> selectOrderItemList(OrderItemFilter orderItemFilter) {
        return orderItemMapper.selectOrderItemList(orderItemFilter);
    }

    @Override
    public Long export(OrderItemFilter orderItemFilter) {
        // The returned Long is what the interface documents as the export record identifier, not
        // the data itself.
        return insertExportMsg(orderItemFilter);
    }

    /**
     * 导出查询条件转换成实体
     *
     * @param export 请求参数
     * @return entity数据
     */
    public List<OrderItemDTO> getExportData(Export export) {
        // fastjson2 maps JSON keys to fields by name; unknown keys are ignored and absent
        // conditions stay null.
        OrderItemFilter filter = JSONObject.parseObject(export.getConditionJson(), OrderItemFilter.class);
        return selectOrderItemList(filter);
    }

    /**
     * 新增 订单明细
     * @param orderItem 新增参数
     * @return int
     */
    @Override
    public int insert(OrderItem orderItem) {
        //获取租户号
        orderItem.setTenantId(SecurityUtils.getCurrentTenantId());
        // The tenant from the security context overwrites any tenant the caller set; warehouseId
        // is kept as given.
        return orderItemMapper.insert(orderItem);
    }

    /**
     * 修改 订单明细
     *
     * @param orderItem 更新参数
     * @return int
     */
    @Override
    public int update(OrderItem orderItem) {
        return orderItemMapper.updateById(orderItem);
    }

    /**
     * 保存 订单明细
     *
     * @param orderItemDTO orderItem
     */
    @Override
    public void saveOrUpdate(OrderItemDTO orderItemDTO) {
        //获取租户号
        orderItemDTO.setTenantId(SecurityUtils.getCurrentTenantId());
        // The tenant is set on the DTO before copying so the entity carries it, which also changes
        // the caller's DTO.
        OrderItem orderItem = BeanCopyUtils.copy(orderItemDTO, OrderItem.class);
        orderItemMapper.insertOrUpdate(orderItem);
        // A key assigned on insert lands on the copied entity, so it is copied back for the
        // caller.
        orderItemDTO.setId(orderItem.getId());
    }

    /**
     * 删除 订单明细
     *
     * @param id id
     * @return int
     */
    @Override
    public int deleteById(Long id) {
        return orderItemMapper.deleteById(id);
    }

    @Override
    public int deleteByIds(List<Long> ids) {
        // Returns the number of affected rows.
        return orderItemMapper.deleteBatchIds(ids);
    }
}
