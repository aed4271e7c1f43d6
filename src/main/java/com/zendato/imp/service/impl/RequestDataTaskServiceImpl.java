/*
 * A thin service over RequestDataTaskMapper for queued inbound request tasks. Reads, updates and
 * deletes pass straight through to the mapper. Inserts and saveOrUpdate stamp the current tenant
 * id first. Export follows the AbstractExportService pattern: export stores the filter as an
 * export message, and getExportData later rebuilds that filter from its JSON and reruns the same
 * list query.
 */
package com.zendato.imp.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.zendato.imp.domain.RequestDataTask;
import com.zendato.imp.domain.dto.RequestDataTaskDTO;
import com.zendato.imp.domain.filter.RequestDataTaskFilter;
import com.zendato.imp.mapper.RequestDataTaskMapper;
import com.zendato.imp.service.IRequestDataTaskService;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.service.impl.AbstractExportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RequestDataTaskServiceImpl extends AbstractExportService<RequestDataTaskDTO> implements IRequestDataTaskService {
    @Autowired
    private RequestDataTaskMapper requestDataTaskMapper;

    @Override
    public RequestDataTaskDTO selectById(Long id) {
        return requestDataTaskMapper.selectVoById(id);
    }

    @Override
    public List<RequestDataTaskDTO> selectRequestDataTaskList(RequestDataTaskFilter requestDataTask) {
        return requestDataTaskMapper.selectRequestDataTaskList(requestDataTask);
    }

    @Override
    public List<RequestDataTaskDTO> findRequestDataTaskList(Integer type, List<Integer> statusList, Integer maxNum, int shardTotal, int shardIndex) {
        // The task type, status list, row limit and shard total and index are all passed to the
        // mapper, which does the selection. This lets several workers split the pending tasks
        // between them.
        return requestDataTaskMapper.findRequestDataTaskList(type, statusList, maxNum, shardTotal, shardIndex);
    }

    @Override
    public Long export(RequestDataTaskFilter requestDataTask) {
        // Returns the id from the inherited insertExportMsg; no data is queried at this point.
        return insertExportMsg(requestDataTask);
    }

    public List<RequestDataTaskDTO> getExportData(Export export) {
    // Parses the stored condition JSON back into the filter, so the exported rows match what the
    // list query returns for the same filter.
    var requestDataTask= JSONObject.parseObject(export.getConditionJson(), RequestDataTaskFilter.class);
        return selectRequestDataTaskList(requestDataTask);
    }

    @Override
    public int insert(RequestDataTask requestDataTask) {
        // Overwrites any tenant id on the task with the tenant of the current security context.
        requestDataTask.setTenantId(SecurityUtils.getCurrentTenantId());
        return requestDataTaskMapper.insert(requestDataTask);
    }

    @Override
    public int update(RequestDataTask requestDataTask) {
        // Unlike insert, update leaves the tenant id as the caller set it.
        return requestDataTaskMapper.updateById(requestDataTask);
    }

    @Override
    public void saveOrUpdate(RequestDataTaskDTO requestDataTaskDTO) {
        requestDataTaskDTO.setTenantId(SecurityUtils.getCurrentTenantId());
        // Copies the DTO into an entity for insertOrUpdate, then copies the entity's id back so
        // the caller's DTO carries the id after the save.
        var requestDataTask= BeanCopyUtils.copy(requestDataTaskDTO, RequestDataTask.class);
        requestDataTaskMapper.insertOrUpdate(requestDataTask);
        requestDataTaskDTO.setId(requestDataTask.getId());
    }

    @Override
    public int deleteById(Long id) {
        return requestDataTaskMapper.deleteById(id);
    }

    @Override
    public int deleteByIds(List<Long> ids) {
        // Deletes every id in the list in a single batch call and returns the mapper's count.
        return requestDataTaskMapper.deleteBatchIds(ids);
    }

}
