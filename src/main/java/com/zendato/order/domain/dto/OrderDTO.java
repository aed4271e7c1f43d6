/*
 * Read model of a platform order, returned by OrderMapper.selectOrderList and written to Excel
 * exports by EasyExcel. Because of @ExcelIgnoreUnannotated, only fields with @ExcelProperty become
 * columns, so id, tenantId and warehouseId go out in JSON but never reach the sheet. Both dates
 * use the pattern yyyy-MM-dd HH:mm:ss for JSON and for Excel, each in a column 30 wide. The cancel
 * flag goes through ExcelDictConverter using the sys_yes_no dictionary type, not written as a
 * plain string.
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
 * 平台订单视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class OrderDTO extends BaseEntity {

    /**
     * Fixed serialization version; changing it stops instances serialized with the old value from
     * being read back.
     */
    private static final long serialVersionUID = 1L;

    /** 订单ID */
    private Long id;

    /** 订单号 */
    @ExcelProperty("订单号")
    private String orderCode;

    /** 平台单号 */
    @ExcelProperty("平台单号")
    private String mainOrderCode;

    /** 服务子单号 */
    @ExcelProperty("服务子单号")
    private String subOrderCode;

    /** 支付时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    @ExcelProperty("支付时间")
    private Date payTime;

    /** 收货人 */
    @ExcelProperty("收货人")
    private String consignee;

    /** 收货人电话 */
    @ExcelProperty("收货人电话")
    private String phone;

    /** 省 */
    @ExcelProperty("省")
    private String province;

    /** 市 */
    @ExcelProperty("市")
    private String city;

    /** 区 */
    @ExcelProperty("区")
    private String district;

    /** 详细地址 */
    @ExcelProperty("详细地址")
    private String address;

    /** 服务类型编码 */
    @ExcelProperty("服务类型编码")
    private String serviceCode;

    /** 服务类型名称 */
    @ExcelProperty("服务类型名称")
    private String serviceName;

    /** 服务预约时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    @ExcelProperty("服务预约时间")
    private Date serviceAppointmentTime;

    /** 是否取消 */
    @DictType("sys_yes_no")
    @ExcelProperty(value = "是否取消", converter = ExcelDictConverter.class)
    private String isCancel;

    /** 取消原因 */
    @ExcelProperty("取消原因")
    private String cancelReason;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
