/*
 * View and export shape of a request-data task. With ExcelIgnoreUnannotated, EasyExcel writes only
 * the fields marked ExcelProperty, so the ID, raw request JSON, tenant and warehouse stay out of
 * the sheet.
 */
package com.zendato.imp.domain.dto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Type and status go into the sheet as raw integer codes, because no converter is set on their
 * ExcelProperty.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated // 只导出加Excel注解的字段
public class RequestDataTaskDTO extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    //单号
    @ExcelProperty("单号")
    private String code;

    //任务类型
    @ExcelProperty("任务类型")
    private Integer type;

    //请求报文
    private String requestData;

    //状态
    @ExcelProperty("状态")
    private Integer status;

    //失败次数
    @ExcelProperty("失败次数")
    private Integer errorCount;

    //失败原因
    @ExcelProperty("失败原因")
    private String errorReason;

    private Long tenantId;

    private Long warehouseId;
}
