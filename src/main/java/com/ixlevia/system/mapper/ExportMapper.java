package com.ixlevia.system.mapper;

import com.ixlevia.common.core.mapper.BaseMapperPlus;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.domain.dto.ExportDTO;

import org.springframework.stereotype.Repository;

/**
 * 导出记录 Mapper 接口
 */
@Repository
public interface ExportMapper extends BaseMapperPlus<ExportMapper, Export, ExportDTO> {
}
