/*
 * Export task record. It holds which service bean runs the task, its conditions, field list and
 * ordering as strings, and the outcome in status, failCount, path, resultMsg, costTime and
 * totalNum. costTime is a String. Fields marked @Excel carry their column titles.
 */
package com.ixlevia.system.domain.dto;

import com.ixlevia.common.annotation.Excel;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 导出记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExportDTO extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @Excel(name = "编号")
    private Long id;

    @Excel(name = "文件名称")
    private String name;

    private String serviceBean;

    private String conditionJson;

    private String includeField;

    @Excel(name = "文件类型")
    private String fileType;

    @Excel(name = "状态")
    private Integer status;

    @Excel(name = "失败次数")
    private Integer failCount;

    @Excel(name = "文件路径")
    private String path;

    private String resultMsg;

    @Excel(name = "耗时（秒）")
    private String costTime;

    @Excel(name = "导出条数")
    private Integer totalNum;

    private String userdefined;

    //排序
    private String orderBy;
}
