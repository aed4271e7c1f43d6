/*
 * Entity for sys_config holding one key/value setting, which is either unscoped or scoped to a
 * warehouse or a tenant. The same key can therefore appear on several rows.
 * SysConfigMapper.selectConfig picks one of them by key plus both scope ids.
 */
package com.ixlevia.system.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 参数配置表 sys_config
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_config")
public class SysConfig extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 参数主键 */
    @TableId
    private Long configId;

    /** 参数名称 */
    private String configName;

    /** 参数键名 */
    private String configKey;

    /** 参数键值 */
    private String configValue;

    /** 系统内置 */
    private Integer configType;

    /** 仓库id（仓库级别） */
    private Long warehouseId;

    /** 租户id（租户级别） */
    private Long tenantId;
}
