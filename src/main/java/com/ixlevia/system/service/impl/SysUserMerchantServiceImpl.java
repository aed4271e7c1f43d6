/*
 * Manages the link rows between users and their assigned merchants: reads them by user id, user
 * name or an example object, deletes all links of one or many users, and batch-inserts new links.
 * insertUserMerchant only adds rows, so replacing a user's merchants needs deleteByUserId first.
 */
package com.ixlevia.system.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.ixlevia.common.core.domain.entity.SysUserMerchant;
import com.ixlevia.system.mapper.SysUserMerchantMapper;
import com.ixlevia.system.service.ISysUserMerchantService;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.compress.utils.Lists;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserMerchantServiceImpl implements ISysUserMerchantService
{
    @Autowired
    private SysUserMerchantMapper sysUserMerchantMapper;


    @Override
    public List<SysUserMerchant> selectByUserId(Long userId) {
        // A type-safe equality condition on userId returns every link row of that user.
        return sysUserMerchantMapper.selectList(Wrappers.<SysUserMerchant>lambdaQuery().eq(SysUserMerchant::getUserId,userId));
    }

    @Override
    public List<SysUserMerchant> selectByUserName(String userName) {
        return sysUserMerchantMapper.selectByUserName(userName);
    }

    /**
     * 查询货主
     *
     * @param sysUserMerchant 货主
     * @return 货主
     */
    @Override
    public List<SysUserMerchant> selectSysUserMerchantList(SysUserMerchant sysUserMerchant)
    {
        return sysUserMerchantMapper.selectSysUserMerchantList(sysUserMerchant);
    }



    @Override
    public int deleteByUserId(Long userId) {
        // Returns how many link rows were removed, 0 when the user had none.
        int size = sysUserMerchantMapper.delete(Wrappers.<SysUserMerchant>lambdaQuery().eq(SysUserMerchant::getUserId,userId));

        return size;
    }

    @Override
    public int deleteByUserIds(Long[] userIds) {
        // Removes the links of all listed users in one IN query.
        int size = sysUserMerchantMapper.delete(Wrappers.<SysUserMerchant>lambdaQuery().in(SysUserMerchant::getUserId,Arrays.asList(userIds)));

        return size;
    }

    @Override
    public void insertUserMerchant(Long userId, List<Long> merchantIds) {
        // A null or empty id list inserts nothing; otherwise one row per id, duplicates included,
        // is sent in a single batch call.
        if (CollectionUtil.isNotEmpty(merchantIds)){
            List<SysUserMerchant> list = Lists.newArrayList();
            for (Long merchantId : merchantIds) {
                SysUserMerchant userMerchant = new SysUserMerchant();
                userMerchant.setUserId(userId);
                userMerchant.setMerchantId(merchantId);
                list.add(userMerchant);
            }
            sysUserMerchantMapper.insertBatch(list);
        }
    }



}
