/*
 * Describes one sequence-number definition for a tenant: its name, length, target table and
 * column, generation rule, status, reset flag, and expiry with its time unit. Lombok's @Data
 * builds the accessors, and its equals and hashCode compare only the fields declared here, not
 * BaseEntity's. Only sequenceName and sequenceLength carry the Excel annotation.
 */
package com.ixlevia.system.domain;

import com.ixlevia.common.annotation.Excel;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Map;

import lombok.Data;

/**
 * 序列号对象 sys_sequence
 */
@Data
public class SysSequence extends BaseEntity {
    /**
     * Pinned at 1 so serialized forms stay readable across recompiles; Java serialization skips
     * the transient params map.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    private Long id;

    /**
     * 序号名称
     */
    @Excel(name = "序号名称")
    private String sequenceName;

    /**
     * 序号长度
     */
    @Excel(name = "序号长度")
    private Long sequenceLength;

    /**
     * 序号对应数据库表
     */
    private String sequenceTable;

    /**
     * 序号对应数据库字段
     */
    private String sequenceField;

    /**
     * 序号类型
     */
    private Integer sequenceType;

    /**
     * 生成规则
     */
    private String generateRule;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 是否需要重置
     */
    private Integer isReset;

    /**
     * 生成序号时间
     */
    private Long expireTime;

    /**
     * 生成序号时间单位
     */
    private Integer timeUnit;

    /**
     * 租户id
     */
    private Integer tenantId;

    /**
     * 请求参数
     */
    private transient Map<String, Object> params;

}
