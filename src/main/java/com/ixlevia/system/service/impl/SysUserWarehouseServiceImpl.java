/*
 * Reads and writes the link rows between users and the warehouses they may use, and builds the
 * warehouse choice offered at login. The login lookup resolves the user by name and tenant code,
 * then turns each link row into a LoginWarehouse holding id and name, returned alongside the
 * user's default warehouse id. Inserts copy each warehouse's name from the warehouse service's
 * option list into the link row, so names are stored with the link rather than joined on read.
 */
package com.ixlevia.system.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.ixlevia.common.core.domain.dto.LoginWarehouse;
import com.ixlevia.common.core.domain.entity.SysUser;
import com.ixlevia.common.core.domain.entity.SysUserWarehouse;
import com.ixlevia.common.core.domain.entity.Warehouse;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.system.mapper.SysUserWarehouseMapper;
import com.ixlevia.system.service.ISysUserService;
import com.ixlevia.system.service.ISysUserWarehouseService;
import com.ixlevia.system.service.IWarehouseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.compress.utils.Lists;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserWarehouseServiceImpl implements ISysUserWarehouseService {
    @Autowired
    private SysUserWarehouseMapper userWarehouseMapper;

    @Autowired
    private ISysUserService userService;

    @Autowired
    private IWarehouseService warehouseService;

    @Override
    public List<SysUserWarehouse> selectByUserId(Long userId) {
        return userWarehouseMapper.selectByUserId(userId);
    }

    @Override
    public  Map<String, Object> getWarehouseListForLogin(String tenantCode, String userName) {
        // A missing user and a user with no warehouse links both end in a ServiceException, so
        // callers receive either a non-empty list or an error.
        SysUser user = userService.getLoginUser(userName, tenantCode);
        if (null==user){
            throw new ServiceException("用户不存在");
        }
        Map<String, Object> map = new HashMap<>();
        //用户仓库列表
        List<SysUserWarehouse> userWarehouses = this.selectByUserId(user.getUserId());
        if (CollectionUtil.isEmpty(userWarehouses)){
            throw new ServiceException("用户未分配仓库权限");
        }
        List<LoginWarehouse> jsonList = userWarehouses.stream()
                .map(userWarehouse -> new LoginWarehouse(userWarehouse.getWarehouseId(), userWarehouse.getWarehouseName()))
                .collect(Collectors.toList());

        // The result has two keys: warehouseList with the id/name pairs and userDefId with the
        // user's default warehouse id.
        map.put("warehouseList",jsonList);
        map.put("userDefId",user.getDefaultWhId());
        return  map;
    }


    @Override
    public int deleteByUserId(Long userId) {
        // Returns how many link rows were removed.
        int size = userWarehouseMapper.deleteByUserId(userId);

        return size;
    }

    @Override
    public void insertUserWarehouse(Long userId, List<Long> warehouseIds) {
        if (CollectionUtil.isNotEmpty(warehouseIds)){
            // Names come from listForSelectOption; an id missing from that list is stored with a
            // null name. Each link takes the tenant id of the current session, not one looked up
            // for userId.
            Map<Long, String> map = warehouseService.listForSelectOption().stream()
                    .collect(Collectors.toMap(Warehouse::getId, Warehouse::getWarehouseName));
            List<SysUserWarehouse> list = Lists.newArrayList();
            for (Long warehouseId : warehouseIds) {
                SysUserWarehouse userWarehouse = new SysUserWarehouse();
                userWarehouse.setUserId(userId);
                userWarehouse.setWarehouseId(warehouseId);
                userWarehouse.setWarehouseName(map.get(warehouseId));
                userWarehouse.setTenantId(SecurityUtils.getCurrentTenantId());
                list.add(userWarehouse);
            }
            userWarehouseMapper.batchInsert(list);
        }
    }

}
