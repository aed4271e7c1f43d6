/*
 * Manages worker records through WorkerInfoMapper and, for insert, update and delete, writes a
 * WORKER entry to the master-data operation log with the record serialized to JSON. These writes
 * are @Transactional, so each data change and its log row commit or roll back together.
 * isExistWorkerNo checks worker number uniqueness for new and edited records. Batch delete calls
 * deleteById once per id inside one transaction and sums the counts, so an empty list returns 0.
 * saveOrUpdate stamps the tenant but writes no log entry.
 */
package com.zendato.master.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.zendato.master.domain.WorkerInfo;
import com.zendato.master.domain.dto.WorkerInfoDTO;
import com.zendato.master.domain.filter.WorkerInfoFilter;
import com.zendato.master.mapper.WorkerInfoMapper;
import com.zendato.master.service.IMasterOperateLogService;
import com.zendato.master.service.IWorkerInfoService;
import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.service.impl.AbstractExportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 员工信息Service业务层处理
 */
@Service
public class WorkerInfoServiceImpl extends AbstractExportService<WorkerInfoDTO> implements IWorkerInfoService
{
    @Autowired
    private WorkerInfoMapper workerInfoMapper;

    @Autowired
    private IMasterOperateLogService masterOperateLogService;

    /**
     * 查询员工信息
     * 
     * @param id 员工信息主键
     * @return 员工信息
     */
    @Override
    public WorkerInfoDTO selectById(Long id)
    {
        return workerInfoMapper.selectVoById(id);
    }

    /**
     * 查询员工信息列表
     * 
     * @param workerInfoFilter 员工信息筛选对象
     * @return 员工信息
     */
    @Override
    public List<WorkerInfoDTO> selectWorkerInfoList(WorkerInfoFilter workerInfoFilter)
    {
        return workerInfoMapper.selectWorkerInfoList(workerInfoFilter);
    }

    /**
     * 判断工号是否存在
     * @param workerInfo        员工对象
     * @return                  true：存在；false：不存在
     */
    @Override
    public Boolean isExistWorkerNo(WorkerInfo workerInfo) {
        WorkerInfoDTO workerInfoDTO = workerInfoMapper.selectWorkerInfoByNo(workerInfo.getWorkerNo());
        // A new record has no id yet, so any existing row with that worker number counts as a
        // clash.
        if (null == workerInfo.getId()) {
            return workerInfoDTO != null;
        }
        // When editing, a match only counts if it is another row: editing worker id 5 whose number
        // is found on id 5 gives false, found on id 7 gives true.
        return workerInfoDTO != null && !workerInfoDTO.getId().equals(workerInfo.getId());
    }

    /**
     * 导出员工信息列表
     *
     * @param workerInfoFilter 员工信息筛选对象
     * @return 导出记录标识
     */
    @Override
    public Long export(WorkerInfoFilter workerInfoFilter) {
        return insertExportMsg(workerInfoFilter);
    }

    /**
     * Rebuilds the WorkerInfoFilter from the export record's condition JSON and reruns the list
     * query.
     */
    public List<WorkerInfoDTO> getExportData(Export export) {
        WorkerInfoFilter filter = JSONObject.parseObject(export.getConditionJson(), WorkerInfoFilter.class);
        return selectWorkerInfoList(filter);
    }

    /**
     * 新增员工信息
     * 
     * @param workerInfo 员工信息
     * @return 结果
     */
    @Override
    @Transactional
    public int insert(WorkerInfo workerInfo) {
        workerInfo.setTenantId(SecurityUtils.getCurrentTenantId());
        int result = workerInfoMapper.insert(workerInfo);
        // The log is written after the insert, using workerInfo.getId() as it stands then plus the
        // whole entity as JSON; an unchecked exception here also rolls back the worker insert,
        // since both run in one transaction.
        masterOperateLogService.insertLog(Constants.MasterLogType.WORKER.getValue(), Constants.MasterOperateLogType.ADD.getValue(),
                workerInfo.getId(), JSON.toJSONString(workerInfo));
        return result;
    }

    /**
     * 修改员工信息
     * 
     * @param workerInfo 员工信息
     * @return 结果
     */
    @Override
    @Transactional
    public int update(WorkerInfo workerInfo) {
        int result = workerInfoMapper.updateById(workerInfo);
        // Logs the object passed in, not a fresh read of the row, so the log text shows what the
        // caller sent for this update.
        masterOperateLogService.insertLog(Constants.MasterLogType.WORKER.getValue(), Constants.MasterOperateLogType.MODIFY.getValue(),
                workerInfo.getId(), JSON.toJSONString(workerInfo));
        return result;
    }

    /**
     *保存修改员工信息
     *
     * @param workerInfoDTO 员工信息对象
     */
    @Override
    public void saveOrUpdate(WorkerInfoDTO workerInfoDTO)
    {
        workerInfoDTO.setTenantId(SecurityUtils.getCurrentTenantId());
        WorkerInfo workerInfo = BeanCopyUtils.copy(workerInfoDTO, WorkerInfo.class);
        workerInfoMapper.insertOrUpdate(workerInfo);
        workerInfoDTO.setId(workerInfo.getId());
    }

    /**
     * 删除员工信息信息
     * 
     * @param id 员工信息主键
     * @return 结果
     */
    @Override
    @Transactional
    public int deleteById(Long id) {
        // Reads the row before deleting it, since after the delete there would be nothing left to
        // serialize into the log.
        WorkerInfoDTO dto = selectById(id);
        // 记录不存在时不写操作日志
        if (dto != null) {
            masterOperateLogService.insertLog(Constants.MasterLogType.WORKER.getValue(), Constants.MasterOperateLogType.DELETE.getValue(),
                    dto.getId(), JSON.toJSONString(dto));
        }
        // The delete runs even when the row was not found; the returned count comes straight from
        // the mapper.
        return workerInfoMapper.deleteById(id);
    }

    /**
     * 批量删除员工信息
     * 
     * @param ids 需要删除的员工信息主键
     * @return 结果
     */
    @Override
    @Transactional
    public int deleteByIds(List<Long> ids)
    {
        // 逐条删除，每条写操作日志
        return ids.stream().mapToInt(this::deleteById).sum();
    }
}
