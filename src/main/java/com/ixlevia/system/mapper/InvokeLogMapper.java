/*
 * Plain MyBatis mapper that does not extend BaseMapperPlus, so every method here needs its own SQL
 * mapping. Reads by id, by id list and by filter return InvokeLogDTO, while writes take the
 * InvokeLog entity.
 */
package com.ixlevia.system.mapper;

import com.ixlevia.system.domain.InvokeLog;
import com.ixlevia.system.domain.dto.InvokeLogDTO;
import com.ixlevia.system.domain.filter.InvokeLogFilter;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 扩展点调用记录 Mapper 接口
 */
@Repository
public interface InvokeLogMapper {

    InvokeLogDTO selectById(Long id);

    List<InvokeLogDTO> selectByIds(List<Long> ids);

    List<InvokeLogDTO> selectInvokeLogList(InvokeLogFilter filter);

    /**
     * 新增，回写主键
     */
    int insert(InvokeLog invokeLog);

    /**
     * 按主键更新非空字段
     */
    int update(InvokeLog invokeLog);

    int deleteById(Long id);

    int deleteByIds(List<Long> ids);
}
