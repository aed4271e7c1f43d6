/*
 * Holds one value-added-service callback record, carrying order and sub-order codes, uploaded
 * materials, consignee contact details, technician details and service timing, for use both as a
 * JSON payload and as an Excel row. Because the class is marked to ignore unannotated fields, only
 * the fields with an Excel column heading are exported, so the record ID, tenant ID, warehouse ID
 * and item-name list never appear in a sheet. Every Date field uses the pattern yyyy-MM-dd
 * HH:mm:ss for both JSON and Excel, so the two outputs render times the same way. Lombok generates
 * the accessors, and equals and hashCode also compare the fields inherited from BaseEntity.
 */
package com.zendato.order.domain.dto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 增值服务回调记录DTO
 *
 */
@ExcelIgnoreUnannotated
@Data
@EqualsAndHashCode(callSuper = true)
public class VasCallbackDTO extends BaseEntity
{
    /**
     * A fixed version ID means Java serialization does not compute one from the class shape, which
     * it would do if this class is serializable through its parent; changing this value stops
     * earlier serialized forms from being read back.
     */
    private static final long serialVersionUID = 1L;

    /** 主键ID */
    private Long id;

    /** 租户ID */
    private Long tenantId;

    /** 关联订单ID */
    @ExcelProperty("订单ID")
    private Long orderId;

    /** 订单号 */
    @ExcelProperty("订单号")
    private String orderCode;

    /** 主单号 */
    @ExcelProperty("主单号")
    private String mainOrderCode;

    /** 子单号 */
    @ExcelProperty("子单号")
    private String subOrderCode;

    /** 上传材料 */
    @ExcelProperty("上传材料")
    private String fileUrls;

    /** 是否上传 */
    @ExcelProperty("是否上传")
    private String isUpload;

    /** 上传时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @ExcelProperty("上传时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private Date uploadTime;

    /** 上传压缩文件地址 */
    @ExcelProperty("上传压缩文件URL")
    private String uploadUrl;

    /** 仓库ID */
    private Long warehouseId;

    /** 商品名称列表 */
    private List<String> itemNames;

    /** 收货人 */
    @ExcelProperty("收货人")
    private String consignee;

    /** 收货电话 */
    @ExcelProperty("收货电话")
    private String phone;

    /** 收货地址 */
    @ExcelProperty("收货地址")
    private String address;

    /** 实际安装时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ExcelProperty("实际安装时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private Date realTime;

    /** 技工姓名 */
    @ExcelProperty("技工姓名")
    private String workerName;

    /** 技工电话 */
    @ExcelProperty("技工电话")
    private String contactPhone;

    /** 服务单创建时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ExcelProperty("服务单创建时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private Date serviceCreateTime;

    /** 服务开始时间  */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ExcelProperty("服务开始时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private Date startTime;

    /** 服务完成时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ExcelProperty("服务完成时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private Date finishTime;

    /** 服务单号 */
    @ExcelProperty("服务单号")
    private String serviceOrderNo;
}
