/*
 * Transfer form of PrintCfg that is also an Excel row. @ExcelIgnoreUnannotated keeps the sheet to
 * type, merchant id and template name, so id is left out. PrintCfgMapper returns it from
 * selectPrintCfgList.
 */
package com.ixlevia.system.domain.dto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 打印配置
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class PrintCfgDTO extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 打印类型 */
    @ExcelProperty("打印类型")
    private String type;

    /** 货主id */
    @ExcelProperty("货主ID")
    private Long merchantId;

    /** 模板名 */
    @ExcelProperty("模板名")
    private String templateName;
}
