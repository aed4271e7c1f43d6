/*
 * Mapper for sys_config built on BaseMapperPlus, with one exact lookup and one filtered list.
 * selectConfig matches null scope ids to null columns. Reading a tenant-level row therefore needs
 * warehouseId passed as null, not the caller's warehouse.
 */
package com.ixlevia.system.mapper;

import com.ixlevia.common.core.mapper.BaseMapperPlus;
import com.ixlevia.system.domain.SysConfig;
import com.ixlevia.system.domain.dto.SysConfigDTO;
import com.ixlevia.system.domain.filter.SysConfigFilter;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 参数配置 Mapper 接口
 */
@Repository
public interface SysConfigMapper extends BaseMapperPlus<SysConfigMapper, SysConfig, SysConfigDTO> {

    /**
     * 按键名取一条配置；仓库id、租户id为空时匹配为空的记录
     */
    SysConfigDTO selectConfig(@Param("configKey") String configKey, @Param("warehouseId") Long warehouseId, @Param("tenantId") Long tenantId);

    List<SysConfigDTO> selectConfigList(SysConfigFilter filter);
}
