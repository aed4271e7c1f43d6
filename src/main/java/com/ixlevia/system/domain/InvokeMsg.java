/*
 * Holds one record of a failed stock in or out call, mapped to table sys_invoke_msg, with its
 * failure count and next invocation time. Lombok builds accessors and an equals and hashCode that
 * include BaseEntity's fields. Jackson writes nextInvokeTime as "yyyy-MM-dd HH:mm:ss".
 */
package com.ixlevia.system.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 出入库调用异常Object message
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_invoke_msg")
public class InvokeMsg extends BaseEntity {
    /**
     * A fixed version id keeps Java deserialization working after a recompile.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 消息类型 */
    private Integer msgType;

    /** 异常种类名 */
    private String expName;

    /** 数据主键 */
    private Long refId;

    /** 单据编号 */
    private String refNo;

    /** 异常参数 */
    private String expArgs;

    /** 重复失败次数 */
    private Integer failCount;

    /** 下次调用时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date nextInvokeTime;

    /** 异常日志ID */
    private Long logId;

    /** 仓库id */
    private Long warehouseId;

    /** 逻辑删除 */
    private transient Integer isDeleted;
}
