/*
 * MyBatis-Plus mapper for user-to-merchant link rows. Besides the CRUD inherited from
 * BaseMapperPlus, it adds a lookup by account name and a list query driven by a filled-in example
 * entity.
 */
package com.ixlevia.system.mapper;

import com.ixlevia.common.core.domain.entity.SysUserMerchant;
import com.ixlevia.common.core.mapper.BaseMapperPlus;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 用户货主关联 Mapper 接口
 */
@Repository
public interface SysUserMerchantMapper extends BaseMapperPlus<SysUserMerchantMapper, SysUserMerchant, SysUserMerchant> {

    /**
     * 按用户账号取货主关联
     */
    List<SysUserMerchant> selectByUserName(String userName);

    List<SysUserMerchant> selectSysUserMerchantList(SysUserMerchant sysUserMerchant);
}
