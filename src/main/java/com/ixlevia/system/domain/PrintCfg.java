/*
 * Entity for print_cfg that maps a print type and an optional merchant to a template name.
 * PrintCfgMapper.selectByTypeAndMerchantId reads these rows to pick a template.
 */
package com.ixlevia.system.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 打印配置 print_cfg
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("print_cfg")
public class PrintCfg extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 打印类型（PrintEnums.PrintTemplate） */
    private String type;

    /** 货主id，为空表示通用 */
    private Long merchantId;

    /** 模板名（配置中心 dataId） */
    private String templateName;
}
