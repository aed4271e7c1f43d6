package com.ixlevia.system.service;

import com.ixlevia.system.domain.SysSequence;

import java.util.List;

/**
 * 编号Service接口
 */
public interface ISysSequenceService {

    /**
     * 查询编号
     */
    SysSequence selectSysSequenceById(Long sequenceId);

    /**
     * 查询编号列表
     */
    List<SysSequence> selectSysSequenceList(SysSequence sysSequence);

    /**
     * 新增编号
     */
    int insertSysSequence(SysSequence sysSequence);

    /**
     * 修改编号
     */
    int updateSysSequence(SysSequence sysSequence);

    /**
     * 批量删除编号
     */
    int deleteSysSequenceByIds(Long[] sequenceIds);

    /**
     * 删除编号信息
     */
    int deleteSysSequenceById(Long sequenceId);

    /**
     * 根据类型查询编号
     */
    SysSequence selectSysSequenceByType(Integer sequenceType);

    /**
     * 根据类型查询最后一条
     * @param type 编号类型
     * @return 最后一条编号
     */
    Integer getLastRecord(Integer type);

    /**
     * 生成编号
     * @param type 编号类型
     * @return 编号
     */
    String generateSequence(Integer type);

    /**
     * Sets the enable status of one sequence by id. Unlike the other write methods, it returns a
     * boxed Integer, which can be null, rather than a primitive int.
     */
    Integer changeEnableStatus(Long sequenceId, Integer status);

}
