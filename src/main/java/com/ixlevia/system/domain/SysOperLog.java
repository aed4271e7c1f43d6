/*
 * Row of sys_oper_log describing one recorded request: which module, method and URL ran, who
 * called it and from where, its parameters and result, its status, the error message, the time and
 * the duration. Like SysLogininfor, it exports only fields marked @ExcelProperty, so operId is
 * left out. businessType and status are Integers with no converter, so the sheet shows them as raw
 * numbers.
 */
package com.ixlevia.system.domain;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 操作日志记录 sys_oper_log
 */
@Data
@TableName("sys_oper_log")
@ExcelIgnoreUnannotated
public class SysOperLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 日志主键 */
    @TableId
    private Long operId;

    /** 操作模块 */
    @ExcelProperty("操作模块")
    private String title;

    /** 业务类型（BusinessType 序号） */
    @ExcelProperty("业务类型")
    private Integer businessType;

    /** 请求方法 */
    @ExcelProperty("请求方法")
    private String method;

    /** 请求方式 */
    @ExcelProperty("请求方式")
    private String requestMethod;

    /** 操作人员 */
    @ExcelProperty("操作人员")
    private String operName;

    /** 请求url */
    @ExcelProperty("请求地址")
    private String operUrl;

    /** 操作地址 */
    @ExcelProperty("操作地址")
    private String operIp;

    /** 请求参数 */
    @ExcelProperty("请求参数")
    private String operParam;

    /** 返回参数 */
    @ExcelProperty("返回参数")
    private String jsonResult;

    /** 操作状态（0正常 1异常） */
    @ExcelProperty("状态")
    private Integer status;

    /** 错误消息 */
    @ExcelProperty("错误消息")
    private String errorMsg;

    /** 操作时间 */
    @ExcelProperty("操作时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date operTime;

    /** 消耗时间（毫秒） */
    @ExcelProperty("消耗时间")
    private Long costTime;
}
