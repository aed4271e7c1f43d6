package com.ixlevia.system.domain;

import lombok.Data;

/**
 * 当前在线会话
 */
@Data
public class SysUserOnline {

    /** 会话编号 */
    private String tokenId;

    /** 用户名称 */
    private String userName;

    /** 登录IP地址 */
    private String ipaddr;

    /** 登录时间 */
    private Long loginTime;
}
