/*
 * MyBatis-Plus mapper for warehouses. Only the select-option list carries the tenant
 * data-permission annotation on tenant_id. The tenant-ID lookup takes its scope from its argument,
 * and the running-warehouse query has no such filter.
 */
package com.ixlevia.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixlevia.common.annotation.DataPermission;
import com.ixlevia.common.core.domain.entity.Warehouse;
import com.ixlevia.common.enums.DataPermissionType;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 仓库 Mapper 接口
 */
@Repository
public interface WarehouseMapper extends BaseMapper<Warehouse> {

    /**
     * 当前租户运行中的仓库
     */
    @DataPermission(type = DataPermissionType.TENANT, field = "tenant_id")
    List<Warehouse> listForSelectOption();

    List<Warehouse> selectByTenantId(Long tenantId);

    /**
     * 所有租户运行中的仓库（定时任务用）
     */
    List<Warehouse> getRunningWh();
}
