package com.ixlevia.system.service;

import com.ixlevia.common.core.domain.entity.SysUserMerchant;

import java.util.List;

/**
 * 商户人员Service接口
 */
public interface ISysUserMerchantService {
    /**
     * 通过用户ID查询商户人员列表
     */
    List<SysUserMerchant> selectByUserId(Long userId);
    /**
     * 通过用户名查询商户人员列表
     */
    List<SysUserMerchant> selectByUserName(String userName);
    /**
     * 查询商户人员
     */
    List<SysUserMerchant> selectSysUserMerchantList(SysUserMerchant sysUserMerchant);
    /**
     * 删除商户人员
     */
    int deleteByUserId(Long userId);
    /**
     * 批量删除商户人员
     */
    int deleteByUserIds(Long[] userIds);
    /**
     * 保存商户用户关联
     */
    void insertUserMerchant(Long userId, List<Long> merchantIds);
}
