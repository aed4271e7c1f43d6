/*
 * Declares scheduled-task message operations. Besides plain reads and writes on InvokeMsg,
 * findInvokeMsgList returns at most maxNum messages of the given types for one shard, picked by
 * shardTotal and shardIndex. createMsg builds a message from a MsgType with a reference id,
 * reference number and extra arguments, and addFailCount records a failure against an InvokeLog.
 */
package com.ixlevia.system.service;

import com.zendato.imp.enums.MsgType;
import com.ixlevia.system.domain.InvokeLog;
import com.ixlevia.system.domain.InvokeMsg;
import com.ixlevia.system.domain.dto.InvokeMsgDTO;
import com.ixlevia.system.domain.filter.InvokeMsgFilter;

import java.util.List;

/**
 * 定时任务消息Service接口
 */
public interface IInvokeMsgService {

    /**
     * 查询定时任务消息
     */
    InvokeMsgDTO selectById(Long id);

    /**
     * 查询定时任务消息列表
     */
    List<InvokeMsgDTO> selectInvokeMsgList(InvokeMsgFilter filter);

    /**
     * 查询定时任务消息列表
     * @param invokeTypes  定时任务类型
     * @param maxNum  最多条数
     * @param shardTotal  分片总数
     * @param shardIndex  分片序号
     * @return 定时任务消息列表
     */
    List<InvokeMsgDTO> findInvokeMsgList(List<Integer> invokeTypes, Integer maxNum,int shardTotal, int shardIndex);

    /**
     * 新增定时任务消息
     */
    int insert(InvokeMsg invokeMsg);

    /**
     * 修改定时任务消息
     */
    int update(InvokeMsg invokeMsg);

    /**
     * 删除定时任务消息
     */
    int deleteById(Long id);

    /**
     * 批量删除定时任务消息
     */
    int deleteByIds(List<Long> ids);

    /**
     * 创建定时任务消息
     */
    void createMsg(MsgType msgType, Long refId, String refNo, String expArgs);

    /**
     * 失败次数+1
     */
    void addFailCount(InvokeLog invokeLog);

    /**
     * Takes the message list filter and returns a single Long, not the rows.
     */
    Long export(InvokeMsgFilter filter);
}
