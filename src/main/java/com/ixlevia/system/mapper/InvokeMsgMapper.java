/*
 * Plain MyBatis mapper for invoke messages, which are read as DTOs and written as entities.
 * findInvokeMsgList picks due messages for one shard, and addFailCount records a failed attempt
 * together with the next invoke time and the log id. For example, with shardTotal 3 and shardIndex
 * 1, ids 1, 4 and 7 fall to this caller and ids 2, 5 and 8 do not.
 */
package com.ixlevia.system.mapper;

import com.ixlevia.system.domain.InvokeMsg;
import com.ixlevia.system.domain.dto.InvokeMsgDTO;
import com.ixlevia.system.domain.filter.InvokeMsgFilter;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 扩展点调用消息 Mapper 接口
 */
@Repository
public interface InvokeMsgMapper {

    InvokeMsgDTO selectById(Long id);

    List<InvokeMsgDTO> selectInvokeMsgList(InvokeMsgFilter filter);

    /**
     * 取已到调用时间的消息：按 id 对 shardTotal 取模等于 shardIndex 分片，最多 maxNum 条
     */
    List<InvokeMsgDTO> findInvokeMsgList(@Param("msgTypeList") List<Integer> msgTypeList, @Param("maxNum") Integer maxNum, @Param("shardTotal") int shardTotal, @Param("shardIndex") int shardIndex);

    int insert(InvokeMsg invokeMsg);

    /**
     * 按主键更新非空字段
     */
    int update(InvokeMsg invokeMsg);

    int deleteById(Long id);

    int deleteByIds(List<Long> ids);

    /**
     * 失败次数加一，并设置下次调用时间与日志id
     */
    int addFailCount(@Param("msgId") Long msgId, @Param("nextInvokeTime") Date nextInvokeTime, @Param("logId") Long logId);
}
