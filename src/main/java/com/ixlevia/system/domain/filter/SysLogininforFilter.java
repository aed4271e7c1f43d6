/*
 * Search conditions for access records by account, IP and status. status is a String here,
 * matching the String field in SysLogininfor.
 */
package com.ixlevia.system.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统访问记录查询条件 sys_logininfor
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysLogininforFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** 用户账号 */
    private String userName;

    /** 登录IP地址 */
    private String ipaddr;

    /** 登录状态（0成功 1失败） */
    private String status;
}
