/*
 * Spring service that gives read-only access to warehouse records. Each method forwards straight
 * to WarehouseMapper and returns its result unchanged, so the mapper's queries decide which
 * warehouses count as running, selectable or belonging to a tenant.
 */
package com.ixlevia.system.service.impl;

import com.ixlevia.common.core.domain.entity.Warehouse;
import com.ixlevia.system.mapper.WarehouseMapper;
import com.ixlevia.system.service.IWarehouseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WarehouseServiceImpl implements IWarehouseService {

    @Autowired
    private WarehouseMapper warehouseMapper;

    @Override
    public List<Warehouse> listForSelectOption() {
        return warehouseMapper.listForSelectOption();
    }

    @Override
    public List<Warehouse> selectByTenantId(Long tenantId) {
        return warehouseMapper.selectByTenantId(tenantId);
    }

    @Override
    public List<Warehouse> getRunningWh() {
        return warehouseMapper.getRunningWh();
    }

    @Override
    public Warehouse getWarehouseById(Long warehouseId) {
        return warehouseMapper.selectById(warehouseId);
    }
}
