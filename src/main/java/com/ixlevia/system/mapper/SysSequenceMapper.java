/*
 * Mapper for sequence-number definitions. Besides insert, update, delete and the list and id
 * reads, it reads a definition by its type and fetches the largest existing value of a given table
 * column. selectSysSequenceByType returns a single row, so MyBatis throws if more than one row
 * matches a type.
 */
package com.ixlevia.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixlevia.system.domain.SysSequence;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 序列号 Mapper 接口
 */
@Repository
public interface SysSequenceMapper extends BaseMapper<SysSequence> {

    SysSequence selectSysSequenceById(Long id);

    List<SysSequence> selectSysSequenceList(SysSequence sysSequence);

    SysSequence selectSysSequenceByType(Integer sequenceType);

    int insertSysSequence(SysSequence sysSequence);

    int updateSysSequence(SysSequence sysSequence);

    int deleteSysSequenceById(Long id);

    /**
     * 取配置表字段中最新（最大）的编号
     */
    String getLastRecord(@Param("sequenceTable") String sequenceTable, @Param("sequenceField") String sequenceField);
}
