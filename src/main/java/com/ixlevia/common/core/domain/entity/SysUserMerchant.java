/*
 * Maps a sys_user_merchant row linking one user to one merchant; it has no audit columns, and id
 * is its key by default.
 */
package com.ixlevia.common.core.domain.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户和货主关联 sys_user_merchant
 */
@Data
@TableName("sys_user_merchant")
public class SysUserMerchant implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 用户ID */
    private Long userId;

    /** 货主ID */
    private Long merchantId;
}
