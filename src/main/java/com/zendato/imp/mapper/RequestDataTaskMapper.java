/*
 * MyBatis mapper for sync-record tasks, adding two list queries to the generic BaseMapperPlus
 * operations: one driven by a filter object and one batch fetch by type, status set, row cap and
 * shard.
 */
package com.zendato.imp.mapper;

import com.zendato.imp.domain.RequestDataTask;
import com.zendato.imp.domain.dto.RequestDataTaskDTO;
import com.zendato.imp.domain.filter.RequestDataTaskFilter;
import com.ixlevia.common.core.mapper.BaseMapperPlus;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 同步记录 Mapper 接口
 * </p>
 *
 */
@Repository
public interface RequestDataTaskMapper extends BaseMapperPlus<RequestDataTaskMapper, RequestDataTask, RequestDataTaskDTO> {
    List<RequestDataTaskDTO> selectRequestDataTaskList(RequestDataTaskFilter filter);
    List<RequestDataTaskDTO> findRequestDataTaskList(@Param("type") Integer type, @Param("statusList") List<Integer> statusList, @Param("maxNum") Integer maxNum, @Param("shardTotal") int shardTotal, @Param("shardIndex") int shardIndex);
}
