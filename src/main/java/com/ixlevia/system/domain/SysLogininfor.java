/*
 * Row of sys_logininfor that can be serialized to JSON and exported to Excel.
 * @ExcelIgnoreUnannotated limits the sheet to fields marked @ExcelProperty. infoId and tenantId
 * are therefore left out of the export but are still mapped by MyBatis-Plus. In JSON, loginTime is
 * written as yyyy-MM-dd HH:mm:ss, and status is a String holding "0" or "1".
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
 * 系统访问记录 sys_logininfor
 */
@Data
@TableName("sys_logininfor")
@ExcelIgnoreUnannotated
public class SysLogininfor implements Serializable {

    private static final long serialVersionUID = 1L;

    /** ID */
    @TableId
    private Long infoId;

    /** 用户账号 */
    @ExcelProperty("用户账号")
    private String userName;

    /** 租户ID */
    private Long tenantId;

    /** 登录IP地址 */
    @ExcelProperty("登录地址")
    private String ipaddr;

    /** 浏览器类型 */
    @ExcelProperty("浏览器")
    private String browser;

    /** 操作系统 */
    @ExcelProperty("操作系统")
    private String os;

    /** 登录状态（0成功 1失败） */
    @ExcelProperty("登录状态")
    private String status;

    /** 提示消息 */
    @ExcelProperty("提示消息")
    private String msg;

    /** 访问时间 */
    @ExcelProperty("访问时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date loginTime;
}
