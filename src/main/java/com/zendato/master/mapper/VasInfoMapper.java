/*
 * Data access for value-added service records, built on BaseMapperPlus typed to VasInfo and
 * VasInfoDTO, with one filtered list query added.
 */
package com.zendato.master.mapper;

import com.zendato.master.domain.VasInfo;
import com.zendato.master.domain.dto.VasInfoDTO;
import com.zendato.master.domain.filter.VasInfoFilter;
import com.ixlevia.common.core.mapper.BaseMapperPlus;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 增值服务Mapper接口
 */
@Repository
public interface VasInfoMapper extends BaseMapperPlus<VasInfoMapper, VasInfo, VasInfoDTO> {

    /**
     * Returns DTOs matching the conditions set on the filter.
     */
    List<VasInfoDTO> selectVasInfoList(VasInfoFilter filter);
}
