/*
 * Holds one invocation log record that is passed around as JSON and exported to Excel, with Lombok
 * generating the accessors and an equals/hashCode that also includes the BaseEntity fields.
 * Because of @ExcelIgnoreUnannotated, only fields marked @ExcelProperty become spreadsheet
 * columns, so id, msgId and warehouseId travel in JSON but are never exported. invokeTime uses the
 * same yyyy-MM-dd HH:mm:ss pattern in JSON and Excel, so both outputs show the same text.
 * invokeCount and failCount start at 0 instead of null, so a new record counts from zero.
 */
package com.ixlevia.system.domain.dto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.annotation.DictType;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Date;

/**
 * 调度日志
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class InvokeLogDTO extends BaseEntity {

    /**
     * A fixed version id keeps serialized instances readable as long as the fields stay
     * compatible.
     */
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
     * 报文数据
     */
    @ExcelProperty("调用报文")
    private String requestData;
    /**
     * 调用时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @ExcelProperty("调用时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private Date invokeTime;

    /**
     * 调用花费时长
     */
    @ExcelProperty("调用时长")
    private Long consumeTime;

    /**
     * 调用次数
     */
    @ExcelProperty("调用次数")
    private Integer invokeCount = 0;
    /**
     * 失败次数
     */
    @ExcelProperty("失败次数")
    private Integer failCount = 0;
    /**
     * 调用结果
     */
    @ExcelProperty("调用结果")
    private String  resultMsg;

    /**
     * 是否有异常
     */
    @ExcelProperty("是否调用异常")
    @DictType(value = "sys_yes_no")
    private Integer isError;

    /**
     * 消息ID
     */
    private Long msgId;

    /**
     * 仓库ID
     */
    private Long warehouseId;



}
