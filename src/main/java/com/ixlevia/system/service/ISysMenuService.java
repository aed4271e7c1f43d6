package com.ixlevia.system.service;

import com.ixlevia.common.core.domain.entity.SysMenu;
import com.ixlevia.system.domain.vo.RouterVo;

import java.util.List;
import java.util.Set;

/**
 * 菜单 业务层
 */
public interface ISysMenuService {
    /**
     * 根据用户ID查询菜单权限字符
     */
    Set<String> selectMenuPermsByUserId(Long userId);

    /**
     * 根据用户ID查询某终端的菜单树（超级管理员为该终端全部菜单）
     */
    List<SysMenu> selectMenuTreeByUserId(Long userId, String source);

    /**
     * 构建前端路由
     */
    List<RouterVo> buildMenus(List<SysMenu> menus);
}
