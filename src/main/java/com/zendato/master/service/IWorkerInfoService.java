package com.zendato.master.service;

import com.zendato.master.domain.WorkerInfo;
import com.zendato.master.domain.dto.WorkerInfoDTO;
import com.zendato.master.domain.filter.WorkerInfoFilter;

import java.util.List;

/**
 * 员工信息Service接口
 */
public interface IWorkerInfoService
{
    /**
     * 查询员工信息
     * 
     * @param id 员工信息主键
     * @return 员工信息
     */
    WorkerInfoDTO selectById(Long id);

    /**
     * 查询员工信息列表
     *
     * @param workerInfoFilter 员工信息筛选对象
     * @return 员工信息集合
     */
    List<WorkerInfoDTO> selectWorkerInfoList(WorkerInfoFilter workerInfoFilter);

    /**
     * 判断工号是否存在
     * @param workerInfo        员工对象
     * @return                  true：存在；false：不存在
     */
    Boolean isExistWorkerNo(WorkerInfo workerInfo);

    /**
     * 导出员工信息列表
     *
     * @param workerInfoFilter 员工信息筛选对象
     * @return 导出记录标识
     */
    public Long export(WorkerInfoFilter workerInfoFilter);

    /**
     * 新增员工信息
     * 
     * @param workerInfo 员工信息
     * @return 结果
     */
    int insert(WorkerInfo workerInfo);

    /**
     * 修改员工信息
     * 
     * @param workerInfo 员工信息
     * @return 结果
     */
    int update(WorkerInfo workerInfo);

    /**
     *保存修改员工信息
     *
     * @param workerInfoDTO 员工信息对象
     */
    void saveOrUpdate(WorkerInfoDTO workerInfoDTO);

    /**
     * 删除员工信息信息
     * 
     * @param id 员工信息主键
     * @return 结果
     */
    int deleteById(Long id);

    /**
     * 批量删除员工信息
     * 
     * @param ids 需要删除的员工信息主键集合
     * @return 结果
     */
    public int deleteByIds(List<Long> ids);
}
