/*
 * View and export shape of a master-data operation log entry. ExcelIgnoreUnannotated limits the
 * sheet to fields marked ExcelProperty, so ID, tenant and warehouse are left out. createBy and
 * createTime are declared here so they can carry Excel and date annotations. The time is written
 * as yyyy-MM-dd HH:mm:ss in both JSON and Excel, in a column 30 wide.
 */
package com.zendato.master.domain.dto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 基础资料操作日志视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class MasterOperateLogDTO extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 主键ID */
    private Long id;

    /** 日志类型 */
    @ExcelProperty("日志类型")
    private String type;

    /** 操作类型 */
    @ExcelProperty("操作类型")
    private String operateType;

    /** 数据主键 */
    @ExcelProperty("数据主键")
    private Long rowId;

    /** 日志内容 */
    @ExcelProperty("日志内容")
    private String operateLog;

    /** 操作人 */
    @ExcelProperty("操作人")
    private String createBy;

    /** 操作时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(30)
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    @ExcelProperty("操作时间")
    private Date createTime;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
