/*
 * Base class for query filters. It carries export options (file name, comma-separated field list,
 * file type) and a default sort that subclasses inherit.
 */
package com.ixlevia.common.core.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 查询过滤基类（含导出参数）
 */
@Data
public class BaseFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 导出文件名 */
    private String fileName;

    /** 导出字段（逗号分隔） */
    private String includeField;

    /** 导出文件类型（.xlsx/.xls/.csv） */
    private String fileType;

    /** 默认排序 */
    private String defaultOrderBy;
}
