/*
 * Declares warehouse reads: select-list options, warehouses of a tenant, running ones, and one by
 * id.
 */
package com.ixlevia.system.service;

import com.ixlevia.common.core.domain.entity.Warehouse;

import java.util.List;

/**
 * 仓库Service层
 */
public interface IWarehouseService {
    /**
     * 查询仓库(下拉列表)
     */
    List<Warehouse> listForSelectOption();

    List<Warehouse> selectByTenantId(Long id);

    List<Warehouse> getRunningWh();

    /**
     * 根据ID查询仓库
     */
    public Warehouse getWarehouseById(Long id);
}
