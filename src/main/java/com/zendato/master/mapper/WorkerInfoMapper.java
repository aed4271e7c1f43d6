/*
 * Data access for worker records. It extends BaseMapperPlus typed to WorkerInfo and WorkerInfoDTO,
 * and adds a filtered list query and a lookup by worker number.
 */
package com.zendato.master.mapper;

import com.zendato.master.domain.WorkerInfo;
import com.zendato.master.domain.dto.WorkerInfoDTO;
import com.zendato.master.domain.filter.WorkerInfoFilter;
import com.ixlevia.common.core.mapper.BaseMapperPlus;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 职员/工人信息Mapper接口
 */
@Repository
public interface WorkerInfoMapper extends BaseMapperPlus<WorkerInfoMapper, WorkerInfo, WorkerInfoDTO> {

    /**
     * Returns every worker DTO that matches the filter's conditions.
     */
    List<WorkerInfoDTO> selectWorkerInfoList(WorkerInfoFilter filter);

    /**
     * Looks up one worker by worker number and returns a single DTO, not a list.
     */
    WorkerInfoDTO selectWorkerInfoByNo(@RequestParam("receiveHeaderId") String workerNo);
}
