package com.ixlevia.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixlevia.common.core.domain.entity.SysUser;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 用户表 数据层
 */
@Repository
public interface SysUserMapper extends BaseMapper<SysUser> {

    /**
     * 按租户编码与用户名查询未删除的用户
     */
    SysUser selectLoginUser(@Param("userName") String userName, @Param("tenantCode") String tenantCode);
}
