/*
 * Maps a sys_user row with audit columns. The password is excluded from Jackson output, and
 * super-administrator status is decided purely from the user ID.
 */
package com.ixlevia.common.core.domain.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户对象 sys_user
 */
@Data
@TableName("sys_user")
@EqualsAndHashCode(callSuper = true)
public class SysUser extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 用户ID */
    @TableId
    private Long userId;

    /** 租户ID */
    private Long tenantId;

    /** 用户账号 */
    private String userName;

    /** 用户昵称 */
    private String nickName;

    /** 密码 */
    @JsonIgnore
    private String password;

    /** 手机号码 */
    private String phonenumber;

    /** 邮箱 */
    private String email;

    /** 默认仓库ID */
    private Long defaultWhId;

    /** 帐号状态（0正常 1停用） */
    private String status;

    /** 删除标志（0存在 2删除） */
    private String delFlag;

    /** 最后登录IP */
    private String loginIp;

    /** 最后登录时间 */
    private Date loginDate;

    /** 密码修改时间 */
    private Date pwdTime;

    /** 是否超级管理员 */
    public boolean isAdmin() {
        // Delegates to the static check, so an unsaved user with a null ID is never an
        // administrator.
        return isAdmin(this.userId);
    }

    /** 用户ID为1的是超级管理员 */
    public static boolean isAdmin(Long userId) {
        // Only ID 1 counts. A null ID returns false, because the null check runs before the Long
        // is unboxed for the comparison, so no NullPointerException is thrown.
        return userId != null && 1L == userId;
    }
}
