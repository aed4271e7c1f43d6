/*
 * MyBatis-Plus calls these hooks when entities are inserted or updated, filling audit fields with
 * the current user from SecurityUtils and the current time.
 */
package com.ixlevia.framework.handler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.ixlevia.common.utils.SecurityUtils;

import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;

/**
 * MP注入处理器：新增时填充创建人/时间和更新人/时间，更新时填充更新人/时间
 */
public class CreateAndUpdateMetaObjectHandler implements MetaObjectHandler {

    @Override
    public void insertFill(MetaObject metaObject) {
        // One timestamp is shared, so createTime and updateTime are equal on insert.
        Date now = new Date();
        String userName = SecurityUtils.getUserName();
        // strictInsertFill sets a field only when the entity marks it for insert fill and its
        // value is still null, so values set explicitly survive.
        strictInsertFill(metaObject, "createBy", String.class, userName);
        strictInsertFill(metaObject, "createTime", Date.class, now);
        strictInsertFill(metaObject, "updateBy", String.class, userName);
        strictInsertFill(metaObject, "updateTime", Date.class, now);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        // Sets these properties whenever the entity has them, overwriting any values already
        // there.
        setFieldValByName("updateBy", SecurityUtils.getUserName(), metaObject);
        setFieldValByName("updateTime", new Date(), metaObject);
    }
}
