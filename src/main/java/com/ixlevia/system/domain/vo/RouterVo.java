package com.ixlevia.system.domain.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 前端路由
 */
@Data
public class RouterVo {

    /** 路由名字 */
    private String name;

    /** 路由地址 */
    private String path;

    /** 是否隐藏路由 */
    private boolean hidden;

    /** 组件地址 */
    private String component;

    /** 标题与图标 */
    private MetaVo meta;

    /** 子路由 */
    private List<RouterVo> children;

    /**
     * 路由显示信息
     */
    @Data
    @AllArgsConstructor
    public static class MetaVo {

        /** 路由标题 */
        private String title;

        /** 图标 */
        private String icon;
    }
}
