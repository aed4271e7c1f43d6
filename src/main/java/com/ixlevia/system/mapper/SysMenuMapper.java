package com.ixlevia.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixlevia.common.core.domain.entity.SysMenu;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 菜单表 数据层
 */
@Repository
public interface SysMenuMapper extends BaseMapper<SysMenu> {

    /**
     * 用户有效角色下的菜单权限字符
     */
    List<String> selectMenuPermsByUserId(Long userId);

    /**
     * 某终端的全部目录与菜单
     */
    List<SysMenu> selectMenuTreeAll(@Param("source") String source);

    /**
     * 用户有效角色下某终端的目录与菜单
     */
    List<SysMenu> selectMenuTreeByUserId(@Param("userId") Long userId, @Param("source") String source);
}
