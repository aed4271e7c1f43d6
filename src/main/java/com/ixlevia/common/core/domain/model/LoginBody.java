package com.ixlevia.common.core.domain.model;

import lombok.Data;

/**
 * 用户登录对象
 */
@Data
public class LoginBody {

    /** 用户名 */
    private String userName;

    /** 用户密码（RSA加密） */
    private String password;

    /** 租户编码 */
    private String tenantCode;

    /** 仓库ID */
    private Long warehouseId;

    /** 验证码 */
    private String code;

    /** 唯一标识 */
    private String uuid;
}
