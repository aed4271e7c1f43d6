/*
 * Loads a user's permissions and menus and turns menus into front-end route objects.
 * selectMenuTreeByUserId fetches a flat list: all menus of the terminal when SysUser.isAdmin
 * accepts the ID, otherwise the user's own. It then links that list into a tree with getChildren,
 * starting from parent ID 0. buildMenus walks that tree recursively to produce matching RouterVo
 * nodes.
 */
package com.ixlevia.system.service.impl;

import com.ixlevia.common.core.domain.entity.SysMenu;
import com.ixlevia.common.core.domain.entity.SysUser;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.system.domain.vo.RouterVo;
import com.ixlevia.system.mapper.SysMenuMapper;
import com.ixlevia.system.service.ISysMenuService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 菜单 业务层处理
 */
@Service
public class SysMenuServiceImpl implements ISysMenuService {

    @Autowired
    private SysMenuMapper menuMapper;

    @Override
    public Set<String> selectMenuPermsByUserId(Long userId) {
        Set<String> perms = new HashSet<>();
        // 一个菜单可配置多个以逗号分隔的权限字符
        for (String perm : menuMapper.selectMenuPermsByUserId(userId)) {
            if (StringUtils.isNotBlank(perm)) {
                perms.addAll(StringUtils.str2List(perm, ",", true, true));
            }
        }
        return perms;
    }

    @Override
    public List<SysMenu> selectMenuTreeByUserId(Long userId, String source) {
        List<SysMenu> menus = SysUser.isAdmin(userId) ? menuMapper.selectMenuTreeAll(source)
                : menuMapper.selectMenuTreeByUserId(userId, source);
        return getChildren(menus, 0L);
    }

    @Override
    public List<RouterVo> buildMenus(List<SysMenu> menus) {
        List<RouterVo> routers = new ArrayList<>();
        for (SysMenu menu : menus) {
            RouterVo router = new RouterVo();
            // Example: a top-level menu with path "system" and no component becomes name "System",
            // path "/system" and component Layout. A child gets its path unchanged and ParentView.
            boolean root = Long.valueOf(0L).equals(menu.getParentId());
            router.setName(StringUtils.capitalize(menu.getPath()));
            router.setPath(root ? "/" + menu.getPath() : menu.getPath());
            // A visible flag of "1" marks the route hidden; any other value, including null,
            // leaves it shown.
            router.setHidden("1".equals(menu.getVisible()));
            // 目录没有组件：顶级目录用布局组件，下级目录用嵌套路由组件
            router.setComponent(StringUtils.isNotEmpty(menu.getComponent()) ? menu.getComponent() : root ? "Layout" : "ParentView");
            router.setMeta(new RouterVo.MetaVo(menu.getMenuName(), menu.getIcon()));
            if (!menu.getChildren().isEmpty()) {
                router.setChildren(buildMenus(menu.getChildren()));
            }
            routers.add(router);
        }
        return routers;
    }

    /**
     * 取父节点下的子菜单并递归挂上各自的子菜单（列表已按父ID、排序号排好）
     */
    private List<SysMenu> getChildren(List<SysMenu> menus, Long parentId) {
        List<SysMenu> children = new ArrayList<>();
        for (SysMenu menu : menus) {
            if (parentId.equals(menu.getParentId())) {
                // Each match gets its own subtree attached before it is added, so one call from
                // root 0 builds the whole tree. A menu whose parent is never reached from 0 does
                // not appear in the result.
                menu.setChildren(getChildren(menus, menu.getMenuId()));
                children.add(menu);
            }
        }
        return children;
    }
}
