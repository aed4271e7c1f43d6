/*
 * Holds one row of the sys_invoke_log table for MyBatis-Plus. Lombok generates the accessors,
 * toString, and an equals/hashCode that include the BaseEntity fields.
 */
package com.ixlevia.system.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_invoke_log")
public class InvokeLog extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Integer msgType;

    private String expName;

    private Long refId;

    private String refNo;

    private String expArgs;

    private String requestData;

    /**
     * Written to and read from JSON as "yyyy-MM-dd HH:mm:ss".
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date invokeTime;

    private Long consumeTime;

    /**
     * Starts at 0 rather than null, so counting can begin without a null check.
     */
    private Integer invokeCount = 0;

    private Integer failCount = 0;

    private String resultMsg;

    private Integer isError;

    private Long msgId;

    private Long warehouseId;

    /**
     * Transient, so it is left out of Java serialization, and MyBatis-Plus by default does not map
     * it as a table column.
     */
    private transient Integer isDeleted;
}
