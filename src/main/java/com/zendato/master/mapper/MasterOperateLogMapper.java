/*
 * Data access for operation log records. It inherits generic operations from BaseMapperPlus, typed
 * to the MasterOperateLog entity and its DTO, and adds one filtered list query.
 */
package com.zendato.master.mapper;

import com.zendato.master.domain.MasterOperateLog;
import com.zendato.master.domain.dto.MasterOperateLogDTO;
import com.zendato.master.domain.filter.MasterOperateLogFilter;
import com.ixlevia.common.core.mapper.BaseMapperPlus;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 操作日志Mapper接口
 */
@Repository
public interface MasterOperateLogMapper extends BaseMapperPlus<MasterOperateLogMapper, MasterOperateLog, MasterOperateLogDTO> {

    /**
     * Takes all search conditions in one filter object and returns DTOs rather than entities.
     */
    List<MasterOperateLogDTO> selectMasterOperateLogList(MasterOperateLogFilter filter);
}
