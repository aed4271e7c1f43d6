/*
 * Search conditions for operation logs by module title, business type, operator and status.
 * businessType and status are Integers, matching SysOperLog's fields.
 */
package com.ixlevia.system.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 操作日志查询条件 sys_oper_log
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysOperLogFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** 操作模块 */
    private String title;

    /** 业务类型 */
    private Integer businessType;

    /** 操作人员 */
    private String operName;

    /** 操作状态（0正常 1异常） */
    private Integer status;
}
