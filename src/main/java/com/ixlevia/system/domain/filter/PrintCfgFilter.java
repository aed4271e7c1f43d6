/*
 * Conditions passed to PrintCfgMapper.selectPrintCfgList that filter print configurations by type,
 * merchant and a partial template name.
 */
package com.ixlevia.system.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 打印配置查询 print_cfg
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PrintCfgFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** 打印类型 */
    private String type;

    /** 货主id */
    private Long merchantId;

    /** 模板名（模糊） */
    private String templateName;
}
