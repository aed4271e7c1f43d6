/*
 * Carries the fields of an invoke log entry, plus whatever BaseFilter adds. Lombok @Data writes
 * the accessors and toString, and callSuper makes equals and hashCode also compare BaseFilter's
 * state. Jackson reads and writes invokeTime with the yyyy-MM-dd HH:mm:ss pattern.
 */
package com.ixlevia.system.domain.filter;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.core.domain.BaseFilter;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 外部接口调用对象 invoke_log
 *
 **/
@Data
@EqualsAndHashCode(callSuper = true)
public class InvokeLogFilter extends BaseFilter {
    /**
     * Being static, this is left out of the equals, hashCode and toString that Lombok generates.
     */
    private static final long serialVersionUID = 1L;
    /** id */
    private Long id;
    /** 消息类型 */
    private Integer msgType;
    /** 策略名称 */
    private String expName;
    /** 引用单据id */
    private Long refId;
    /** 引用单据号 */
    private String refNo;
    /** 策略入参 */
    private String expArgs;
    /** 请求数据 */
    private String requestData;
    /** 调用时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date invokeTime;
    /** 消耗时间 */
    private Long consumeTime;
    /** 调用次数 */
    private Integer invokeCount;
    /** 失败次数 */
    private Integer failCount;
    /** 返回结果 */
    private String resultMsg;
    /** 结果 */
    private Integer isError;
    /** 消息id */
    private Long msgId;
    /** 仓库id */
    private Long warehouseId;
}
