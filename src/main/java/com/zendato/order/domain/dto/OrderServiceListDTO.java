/*
 * Carries one service order row for list views, serialized to JSON and exported to Excel through
 * EasyExcel. Because the class is marked @ExcelIgnoreUnannotated, only fields with @ExcelProperty
 * become spreadsheet columns; the others, such as ids, notes and exception details, still travel
 * in JSON. Each date column uses the pattern yyyy-MM-dd HH:mm:ss for both JSON and Excel and is 30
 * units wide. The status, isCancel and isFinish columns go through ExcelDictConverter, and each
 * carries a @DictType key naming its dictionary. Lombok generates accessors, and its equals and
 * hashCode also compare the BaseEntity fields.
 */
package com.zendato.order.domain.dto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.annotation.DictType;
import com.ixlevia.common.core.domain.BaseEntity;
import com.ixlevia.common.utils.poi.ExcelDictConverter;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 服务单列表视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class OrderServiceListDTO extends BaseEntity {

    /**
     * Kept at 1 so that serialized instances stay readable after recompiling. Changing it makes
     * previously serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** 服务单ID */
    private Long id;

    /** 服务单号 */
    @ExcelProperty("服务单号")
    private String serviceOrderNo;

    /** 服务类型编码 */
    @ExcelProperty("服务类型编码")
    private String serviceCode;

    /** 服务类型名称 */
    @ExcelProperty("服务类型名称")
    private String serviceName;

    /** 平台单号 */
    @ExcelProperty("平台单号")
    private String mainOrderCode;

    /** 服务子单号 */
    @ExcelProperty("服务子单号")
    private String subOrderCode;

    /** 状态 */
    @DictType("service_status")
    @ExcelProperty(value = "状态", converter = ExcelDictConverter.class)
    private String status;

    /** 预约安装时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    @ExcelProperty(value = "预约安装时间")
    private Date planTime;

    /** 预约确认时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    @ExcelProperty("预约确认时间")
    private Date appointmentTime;

    /** 预约结束时间 */
    private Date appointmentEndTime;

    /** 实际安装时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    @ExcelProperty(value = "实际安装时间")
    private Date realTime;

    /** 技工编号 */
    @ExcelProperty(value = "技工编号")
    private String workerNo;

    /** 技工姓名 */
    @ExcelProperty(value = "技工姓名")
    private String workerName;

    /** 技工联系电话 */
    @ExcelProperty(value = "技工电话")
    private String contactPhone;

    /** 是否取消 */
    @DictType("sys_yes_no")
    @ExcelProperty(value = "是否取消", converter = ExcelDictConverter.class)
    private Integer isCancel;

    /** 是否完结上传 */
    @DictType("service_is_finish")
    @ExcelProperty(value = "是否完结上传", converter = ExcelDictConverter.class)
    private Integer isFinish;

    /** 服务开始时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    @ExcelProperty(value = "服务开始时间")
    private Date startTime;

    /** 服务完成时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    @ExcelProperty(value = "服务完成时间")
    private Date finishTime;

    /** 增项收费 */
    private String extraCharge;

    /** 备注说明 */
    private String notes;

    /** 异常类型编码 */
    private String exceptionCode;

    /** 异常处理方式 */
    private String exceptionFinishType;

    /** 异常完结备注 */
    private String exceptionFinishNotes;

    /** 收货人 */
    @ExcelProperty("收件人姓名")
    private String consignee;

    /** 收货人手机号 */
    @ExcelProperty("收件人电话")
    private String phone;

    /** 收货人详细地址 */
    @ExcelProperty("收件人地址")
    private String address;

    /** 创建时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    @ExcelProperty("创建日期")
    private Date createTime;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;

    /** 订单id */
    private Long orderId;

    private String orderCode;

    /** 技工id */
    private Long workerId;

}
