/*
 * Declares user-warehouse link operations: listing by user id, building login-time warehouse data
 * from tenant code and user name, and inserting or deleting links.
 */
package com.ixlevia.system.service;

import com.ixlevia.common.core.domain.entity.SysUserWarehouse;

import java.util.List;
import java.util.Map;

/**
 * 用户仓库Service接口
 */
public interface ISysUserWarehouseService {
    /**
     * 通过用户ID查询用户仓库
     */
    List<SysUserWarehouse> selectByUserId(Long userId);
    /**
     * 通过用户名查询仓库列表
     */
    Map<String,Object> getWarehouseListForLogin(String tenantCode, String userName);

    /**
     * Takes one user id and a list of warehouse ids.
     */
    void insertUserWarehouse(Long userId, List<Long> warehouseIds);
    /**
     * 删除通过用户ID
     */
    int deleteByUserId(Long userId);


}
