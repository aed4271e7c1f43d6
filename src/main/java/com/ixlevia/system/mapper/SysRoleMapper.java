package com.ixlevia.system.mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 角色及用户角色关联 数据层
 */
@Repository
public interface SysRoleMapper {

    /**
     * 用户的有效角色权限字符
     */
    List<String> selectRoleKeysByUserId(Long userId);

    /**
     * 用户的有效角色名称
     */
    List<String> selectRoleNamesByUserId(Long userId);

    /**
     * 删除用户的角色关联
     */
    int deleteUserRoleByUserId(Long userId);

    /**
     * 批量新增用户角色关联
     */
    int insertUserRoles(@Param("userId") Long userId, @Param("roleIds") List<Long> roleIds);
}
