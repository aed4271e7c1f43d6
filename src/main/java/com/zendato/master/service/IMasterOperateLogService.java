package com.zendato.master.service;

import com.zendato.master.domain.MasterOperateLog;
import com.zendato.master.domain.dto.MasterOperateLogDTO;
import com.zendato.master.domain.filter.MasterOperateLogFilter;

import java.util.List;

/**
 * 主数据操作记录Service接口
 */
public interface IMasterOperateLogService
{
    /**
     * 查询主数据操作记录
     * 
     * @param id 主数据操作记录主键
     * @return 主数据操作记录
     */
    MasterOperateLogDTO selectById(Long id);

    /**
     * 查询主数据操作记录列表
     *
     * @param masterOperateLogFilter 主数据操作记录筛选对象
     * @return 主数据操作记录集合
     */
    List<MasterOperateLogDTO> selectMasterOperateLogList(MasterOperateLogFilter masterOperateLogFilter);

    /**
     * 导出主数据操作记录列表
     *
     * @param masterOperateLogFilter 主数据操作记录筛选对象
     * @return 导出记录标识
     */
    public Long export(MasterOperateLogFilter masterOperateLogFilter);

    /**
     * 新增主数据操作记录
     * 
     * @param masterOperateLog 主数据操作记录
     * @return 结果
     */
    int insert(MasterOperateLog masterOperateLog);

    /**
     * 修改主数据操作记录
     * 
     * @param masterOperateLog 主数据操作记录
     * @return 结果
     */
    int update(MasterOperateLog masterOperateLog);

    /**
     *保存修改主数据操作记录
     *
     * @param masterOperateLogDTO 主数据操作记录对象
     */
    void saveOrUpdate(MasterOperateLogDTO masterOperateLogDTO);

    /**
     * 删除主数据操作记录信息
     * 
     * @param id 主数据操作记录主键
     * @return 结果
     */
    int deleteById(Long id);

    /**
     * 批量删除主数据操作记录
     * 
     * @param ids 需要删除的主数据操作记录主键集合
     * @return 结果
     */
    public int deleteByIds(List<Long> ids);

    /**
     * 记录主数据操作日志
     *
     * @param type              日志类型
     * @param operateType       操作类型
     * @param rowId             主键id
     * @param logString         日志
     */
    void insertLog(String type, String operateType, Long rowId, String logString);
}
