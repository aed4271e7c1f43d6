/*
 * Plain mapper for user-to-warehouse links: reads them by user ID, deletes them per user and
 * inserts them as one batch.
 */
package com.ixlevia.system.mapper;

import com.ixlevia.common.core.domain.entity.SysUserWarehouse;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 用户仓库关联 Mapper 接口
 */
@Repository
public interface SysUserWarehouseMapper {

    List<SysUserWarehouse> selectByUserId(Long userId);

    int deleteByUserId(Long userId);

    int batchInsert(List<SysUserWarehouse> list);
}
