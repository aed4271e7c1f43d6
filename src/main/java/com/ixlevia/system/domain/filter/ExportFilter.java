/*
 * Query conditions for export records on top of BaseFilter: an id, a partial name, one status or a
 * list of them, a failure-count cap and the creator.
 */
package com.ixlevia.system.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 导出记录查询 sys_export
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExportFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** id */
    private Long id;

    /** 文件名称（模糊） */
    private String name;

    /** 状态 */
    private Integer status;

    /** 状态集合 */
    private List<Integer> statusList;

    /** 失败次数上限 */
    private Integer failCount;

    /** 创建者 */
    private String createBy;
}
