/*
 * Extends the MyBatis-Plus base mapper with methods that return VO objects, plus an upsert and a
 * batch insert. It finds the mapper, entity and VO classes by resolving the generic arguments on
 * the mapper's interfaces, so each mapper interface must bind M, T and V to concrete types. Each
 * VO is built by copying the loaded entity's properties with Hutool.
 */
package com.ixlevia.common.core.mapper;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.enums.SqlMethod;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.toolkit.SqlHelper;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.logging.LogFactory;
import org.springframework.core.GenericTypeResolver;

/**
 * 自定义 Mapper 接口，在 MyBatis-Plus BaseMapper 上增加 VO 查询与批量/保存方法
 *
 * @param <M> mapper 泛型
 * @param <T> table 泛型
 * @param <V> vo 泛型
 */
public interface BaseMapperPlus<M, T, V> extends BaseMapper<T> {

    /** 解析 mapper 声明的泛型 {M, T, V} */
    private Class<?>[] typeArguments() {
        // getClass() is the MyBatis proxy class, so its interfaces include the mapper interface
        // that binds the type arguments.
        for (Class<?> mapper : getClass().getInterfaces()) {
            Class<?>[] types = GenericTypeResolver.resolveTypeArguments(mapper, BaseMapperPlus.class);
            if (types != null) {
                return types;
            }
        }
        // Thrown when no interface resolves the arguments, for example when a mapper extends this
        // interface as a raw type.
        throw new IllegalStateException("无法解析 BaseMapperPlus 泛型：" + getClass());
    }

    @SuppressWarnings("unchecked")
    private Class<V> voClass() {
        // Index 2 is V; index 0 is the mapper M and index 1 is the entity T.
        return (Class<V>) typeArguments()[2];
    }

    private V toVo(T entity) {
        // A missing row stays null instead of becoming an empty VO.
        return entity == null ? null : BeanUtil.toBean(entity, voClass());
    }

    /** 根据ID查询VO */
    default V selectVoById(Serializable id) {
        return toVo(selectById(id));
    }

    /** 根据条件查询VO列表 */
    default List<V> selectVoList(Wrapper<T> wrapper) {
        // The VO class is resolved once, before streaming, rather than once per row. An empty
        // result yields an empty list.
        Class<V> voClass = voClass();
        return selectList(wrapper).stream().map(entity -> BeanUtil.toBean(entity, voClass)).collect(Collectors.toList());
    }

    /** 根据条件查询单个VO */
    default V selectVoOne(Wrapper<T> wrapper) {
        return toVo(selectOne(wrapper));
    }

    /** 主键为空或记录不存在时新增（回写主键），否则按主键更新 */
    default boolean insertOrUpdate(T entity) {
        // Reads the primary key through the table metadata registered for the entity's class, so
        // the entity must not be null.
        TableInfo tableInfo = TableInfoHelper.getTableInfo(entity.getClass());
        Object id = tableInfo.getPropertyValue(entity, tableInfo.getKeyProperty());
        // A null key goes straight to insert. A set key costs an extra select to see whether the
        // row exists, so an entity whose preset ID is absent is inserted with that ID.
        if (id == null || selectById((Serializable) id) == null) {
            return insert(entity) > 0;
        }
        return updateById(entity) > 0;
    }

    /** 批量新增 */
    default boolean insertBatch(Collection<T> entityList) {
        Class<?>[] types = typeArguments();
        // Builds the statement ID under which the mapper's insert method is registered, such as
        // FooMapper.insert with the mapper's full name.
        String statement = types[0].getName() + "." + SqlMethod.INSERT_ONE.getMethod();
        // Runs every insert in one batch session, flushing every IService.DEFAULT_BATCH_SIZE
        // (1000) rows. The entity class selects the session factory.
        return SqlHelper.executeBatch(types[1], LogFactory.getLog(types[0]), entityList, IService.DEFAULT_BATCH_SIZE,
                (sqlSession, entity) -> sqlSession.insert(statement, entity));
    }
}
