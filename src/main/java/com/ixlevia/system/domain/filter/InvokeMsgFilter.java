/*
 * Carries the fields of an invoke message entry, such as its failure count, next invoke time and
 * linked log id, plus BaseFilter's fields. Lombok equality also compares BaseFilter's state.
 * Jackson maps nextInvokeTime as yyyy-MM-dd HH:mm:ss.
 */
package com.ixlevia.system.domain.filter;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.core.domain.BaseFilter;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 外部接口调用消息对象 invoke_msg
 *
 **/
@Data
@EqualsAndHashCode(callSuper = true)
public class InvokeMsgFilter extends BaseFilter {
    /**
     * Static, so Lombok leaves it out of equals and toString.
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
    /** 失败次数 */
    private Integer failCount;
    /** 下一次调用时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date nextInvokeTime;
    /** 日志id */
    private Long logId;
    /** 仓库id */
    private Long warehouseId;
}
