/*
 * Pairs a scheduler executor group's numeric id with its app name.
 */
package com.ixlevia.job.domain;

import lombok.Data;

/**
 * 调度中心执行器
 */
@Data
public class XxlJobGroup {

    private Integer id;

    /** 执行器名称 */
    private String appname;
}
