/*
 * Holds sys_config parameter fields and ties the scope ids to the configuration level. Setting the
 * level fills warehouseId or tenantId from the current security context and clears the other id.
 * Lombok generates the remaining accessors, and equals and hashCode skip BaseEntity's fields
 * because callSuper is false.
 */
package com.ixlevia.system.domain.filter;

import com.ixlevia.common.core.domain.BaseEntity;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.config.ConfigLevel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 参数配置表 sys_config
 *
 **/
@Data
@EqualsAndHashCode(callSuper = false)
public class SysConfigFilter extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /** 参数主键 */
    private Long configId;

    /** 参数名称 */
    private String configName;

    /** 参数键名 */
    private String configKey;

    /** 参数键值 */
    private String configValue;

    /** 系统内置 */
    private Integer configType;

    private Long warehouseId;

    private Long tenantId;

    private Integer configLevel;


    public Integer getConfigLevel() {
        return configLevel;
    }

    /**
     * A level matching none of the three branches leaves both ids unchanged. Calling
     * setWarehouseId or setTenantId after this overrides the value it derived.
     */
    public void setConfigLevel(Integer configLevel) {
        this.configLevel = configLevel;
        // 根据配置级别设置warehouseId或tenantId
        if (ConfigLevel.WAREHOUSE.getLevel().equals(configLevel)) {
            // 仓库级别，设置仓库id
            this.setWarehouseId(SecurityUtils.getCurrentWarehouseId());
            this.setTenantId(null);
        } else if (ConfigLevel.TENANT.getLevel().equals(configLevel)) {
            // 租户级别，设置租户id
            this.setTenantId(SecurityUtils.getCurrentTenantId());
            this.setWarehouseId(null);
        } else if (ConfigLevel.GLOBAL.getLevel().equals(configLevel)) {
            this.setWarehouseId(null);
            this.setTenantId(null);
        }

    }
}
