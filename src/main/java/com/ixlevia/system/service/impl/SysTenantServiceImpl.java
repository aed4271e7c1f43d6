/*
 * Looks up tenants by id or by tenant code, passing each call straight to the tenant mapper with
 * no caching or checks; what a miss returns is up to the mapper.
 */
package com.ixlevia.system.service.impl;

import com.ixlevia.common.core.domain.entity.SysTenant;
import com.ixlevia.system.mapper.SysTenantMapper;
import com.ixlevia.system.service.ISysTenantService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysTenantServiceImpl implements ISysTenantService
{
    @Autowired
    private SysTenantMapper tenantMapper;

    @Override
    public SysTenant selectById(Long id) {
        return tenantMapper.selectById(id);
    }

    @Override
    public SysTenant selectByCode(String tenantCode) {
        return tenantMapper.selectByCode(tenantCode);
    }
}
