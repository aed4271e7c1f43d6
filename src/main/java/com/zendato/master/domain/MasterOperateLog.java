/*
 * MyBatis-Plus entity for doc_master_operate_log. Each row is one text entry about a master-data
 * record, identified by log type, operation type and that record's key.
 */
package com.zendato.master.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 基础资料操作日志表
 */
@Data
@TableName("doc_master_operate_log")
@EqualsAndHashCode(callSuper = true)
public class MasterOperateLog extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 日志类型 */
    private String type;

    /** 操作类型 */
    private String operateType;

    /** 数据主键 */
    private Long rowId;

    /** 日志内容 */
    private String operateLog;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;

    /**
     * Transient, so it is skipped by both Java serialization and MyBatis-Plus column mapping.
     */
    private transient Integer isDeleted;
}
