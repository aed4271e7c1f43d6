/*
 * Holds one message waiting to be invoked, with the interface name, the document reference and the
 * arguments, plus nextInvokeTime for when it should run next. It is built the same way as
 * InvokeLogDTO: Lombok accessors, an equals/hashCode that includes the BaseEntity fields, and
 * export of only the annotated fields. Unlike in the log DTO, failCount has no default and stays
 * null until it is set.
 */
package com.ixlevia.system.domain.dto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Date;

/**
 * 消息调度
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class InvokeMsgDTO extends BaseEntity {

    private static final long serialVersionUID = 1L;


    private Long id;

    /**
     * 消息类型
     */
    @ExcelProperty("类型")
    private Integer msgType;
    /**
     * 接口名称
     */
    @ExcelProperty("接口名称")
    private String expName;

    /**
     * 单据ID
     */
    @ExcelProperty("单据ID")
    private Long refId;

    /**
     *单据编号
     */
    @ExcelProperty("单据编号")
    private String refNo;
    /**
     * 调用数据参数
     */
    @ExcelProperty("调用数据参数")
    private String expArgs;


    /**
     * 失败次数
     */
    @ExcelProperty("失败次数")
    private Integer failCount;

    /**
     * 下次调度时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @ExcelProperty("下次调用时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private Date nextInvokeTime;

    /**
     * 日志ID
     */
    private Long logId;

    /**
     * 仓库ID
     */
    private Long warehouseId;


}
