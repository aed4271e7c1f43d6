/*
 * Plain CRUD, list and export service for 增值服务信息 records; each method delegates to
 * OrderVasInfoMapper. insert and saveOrUpdate first stamp the current user's tenant id. Export
 * works in two steps: export records the request through the inherited insertExportMsg, and
 * getExportData later turns the saved condition JSON back into a filter and runs the same list
 * query.
 */
package com.zendato.order.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.zendato.order.domain.OrderVasInfo;
import com.zendato.order.domain.dto.OrderVasInfoDTO;
import com.zendato.order.domain.filter.OrderVasInfoFilter;
import com.zendato.order.mapper.OrderVasInfoMapper;
import com.zendato.order.service.IOrderVasInfoService;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.service.impl.AbstractExportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 增值服务信息 服务实现类
 * </p>
 *
 */
@Service
public class OrderVasInfoServiceImpl extends AbstractExportService<OrderVasInfoDTO> implements IOrderVasInfoService {

    @Autowired
    private OrderVasInfoMapper orderVasInfoMapper;

    /**
     * 根据id查询 增值服务信息
     *
     * @param id id
     * @return 查询结果
     */
    @Override
    public OrderVasInfoDTO selectById(Long id) {
        return orderVasInfoMapper.selectVoById(id);
    }


    /**
     * 查询 增值服务信息 列表
     */
    @Override
    public List<OrderVasInfoDTO> selectOrderVasInfoList(OrderVasInfoFilter orderVasInfoFilter) {
        return orderVasInfoMapper.selectOrderVasInfoList(orderVasInfoFilter);
    }

    @Override
    public Long export(OrderVasInfoFilter orderVasInfoFilter) {
        return insertExportMsg(orderVasInfoFilter);
    }

    /**
     * 导出查询条件转换成实体
     *
     * @param export 请求参数
     * @return entity数据
     */
    public List<OrderVasInfoDTO> getExportData(Export export) {
        // conditionJson is parsed back into OrderVasInfoFilter, the same filter type export
        // received, so the export returns what the list query gives for that filter.
        OrderVasInfoFilter filter = JSONObject.parseObject(export.getConditionJson(), OrderVasInfoFilter.class);
        return selectOrderVasInfoList(filter);
    }

    /**
     * 新增 增值服务信息
     * @param orderVasInfo 新增参数
     * @return int
     */
    @Override
    public int insert(OrderVasInfo orderVasInfo) {
        //获取租户号
        orderVasInfo.setTenantId(SecurityUtils.getCurrentTenantId());
        // Any tenantId already on the entity is overwritten just before the insert, so each new
        // row takes the caller's tenant.
        return orderVasInfoMapper.insert(orderVasInfo);
    }

    /**
     * 修改 增值服务信息
     *
     * @param orderVasInfo 更新参数
     * @return int
     */
    @Override
    public int update(OrderVasInfo orderVasInfo) {
        return orderVasInfoMapper.updateById(orderVasInfo);
    }

    /**
     * 保存 增值服务信息
     *
     * @param orderVasInfoDTO orderVasInfo
     */
    @Override
    public void saveOrUpdate(OrderVasInfoDTO orderVasInfoDTO) {
        //获取租户号
        orderVasInfoDTO.setTenantId(SecurityUtils.getCurrentTenantId());
        // The id that insertOrUpdate fills in for a new row is copied back to the DTO, so the
        // caller learns the stored id.
        OrderVasInfo orderVasInfo = BeanCopyUtils.copy(orderVasInfoDTO, OrderVasInfo.class);
        orderVasInfoMapper.insertOrUpdate(orderVasInfo);
        orderVasInfoDTO.setId(orderVasInfo.getId());
    }

    /**
     * 删除 增值服务信息
     *
     * @param id id
     * @return int
     */
    @Override
    public int deleteById(Long id) {
        return orderVasInfoMapper.deleteById(id);
    }

    @Override
    public int deleteByIds(List<Long> ids) {
        return orderVasInfoMapper.deleteBatchIds(ids);
    }

}
