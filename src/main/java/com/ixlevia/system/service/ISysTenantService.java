package com.ixlevia.system.service;

import com.ixlevia.common.core.domain.entity.SysTenant;

/**
 * 租户Service接口
 */
public interface ISysTenantService {
    /**
     * 通过ID查询租户
     */
    SysTenant selectById(Long tenantId);

    /**
     * 通过编码查询租户
     */
    SysTenant selectByCode(String tenantCode);

}
