/*
 * Transfer form of SysConfig carrying the same key, value, type and scope fields. SysConfigMapper
 * returns it from selectConfig and selectConfigList, and BaseMapperPlus pairs it with the entity.
 */
package com.ixlevia.system.domain.dto;

import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 参数配置
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysConfigDTO extends BaseEntity {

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

    /** 仓库id */
    private Long warehouseId;

    /** 租户id */
    private Long tenantId;
}
