/*
 * MyBatis-Plus mapper for tenants that adds selectByCode to find one tenant by its code. MyBatis
 * returns null when no row matches.
 */
package com.ixlevia.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixlevia.common.core.domain.entity.SysTenant;

import org.springframework.stereotype.Repository;

/**
 * 租户 Mapper 接口
 */
@Repository
public interface SysTenantMapper extends BaseMapper<SysTenant> {

    SysTenant selectByCode(String tenantCode);
}
