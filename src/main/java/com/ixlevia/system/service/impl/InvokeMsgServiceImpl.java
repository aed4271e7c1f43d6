/*
 * Stores InvokeMsg records, creates new messages that are due at once, and pushes a message's next
 * run time back after a failure. It also joins the shared export flow with InvokeMsgDTO as the row
 * type.
 */
package com.ixlevia.system.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.zendato.imp.enums.MsgType;
import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.domain.InvokeLog;
import com.ixlevia.system.domain.InvokeMsg;
import com.ixlevia.system.domain.dto.InvokeMsgDTO;
import com.ixlevia.system.domain.filter.InvokeMsgFilter;
import com.ixlevia.system.mapper.InvokeMsgMapper;
import com.ixlevia.system.service.IInvokeMsgService;

import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 扩展点调用消息 服务实现类
 * </p>
 * 
 */
@Service
public class InvokeMsgServiceImpl extends AbstractExportService<InvokeMsgDTO> implements IInvokeMsgService
{
    @Autowired
    private InvokeMsgMapper invokeMsgMapper;

    @Override
    public InvokeMsgDTO selectById(Long id)
    {
        return invokeMsgMapper.selectById(id);
    }

    @Override
    public List<InvokeMsgDTO> selectInvokeMsgList(InvokeMsgFilter invokeMsg)
    {
        return invokeMsgMapper.selectInvokeMsgList(invokeMsg);
    }

    @Override
    public List<InvokeMsgDTO> findInvokeMsgList(List<Integer> msgTypeList, Integer maxNum, int shardTotal, int shardIndex) {
        // msgTypeList, maxNum and the shard total and index are passed to the mapper unchanged.
        return invokeMsgMapper.findInvokeMsgList(msgTypeList, maxNum, shardTotal, shardIndex);
    }

    @Override
    public int insert(InvokeMsg invokeMsg)
    {
        return invokeMsgMapper.insert(invokeMsg);
    }

    @Override
    public int update(InvokeMsg invokeMsg) {
        return invokeMsgMapper.update(invokeMsg);
    }

    @Override
    public int deleteById(Long id)
    {
        return invokeMsgMapper.deleteById(id);
    }

    @Override
    public int deleteByIds(List<Long> ids)
    {
        return invokeMsgMapper.deleteByIds(ids);
    }

    @Override
    public void createMsg(MsgType msgType, Long refId, String refNo, String expArgs) {
        // The message takes its type value and its name from msgType; the rest comes from the
        // arguments.
        InvokeMsg invokeMsg = new InvokeMsg();
        invokeMsg.setMsgType(msgType.getValue());
        invokeMsg.setExpName(msgType.getName());
        invokeMsg.setRefId(refId);
        invokeMsg.setRefNo(refNo);
        invokeMsg.setExpArgs(expArgs);
        invokeMsg.setCreateTime(DateUtils.getNowDate());
        // nextInvokeTime equals creation time, so the message is due immediately.
        invokeMsg.setNextInvokeTime(DateUtils.getNowDate());
        this.insert(invokeMsg);
    }

    // 累加失败次数
    @Override
    public void addFailCount(InvokeLog invokeLog) {
        /*
        重试间隔（分钟）：失败次数不超过2次时等于失败次数，
        之后为（失败次数-2）*5，最多15分钟
         */

        int between = (invokeLog.getFailCount() - 2) * 5;
        // Worked delays: failCount 0 gives 0 minutes, 1 gives 1, 2 gives 2, 3 gives 5, 4 gives 10,
        // and 5 or more gives 15 (6 would give 20 but is capped).
        if (between <= 0) {
            between = invokeLog.getFailCount();
        }
        if (between > 15) {
            between = 15;
        }
        Date nextInvokeTime = DateUtils.plus(DateUtils.getNowDate(), between, ChronoUnit.MINUTES);

        // The log supplies the message id and its own id, and the computed time is passed along
        // with them.
        invokeMsgMapper.addFailCount(invokeLog.getMsgId(), nextInvokeTime, invokeLog.getId());
    }

    @Override
    public Long export(InvokeMsgFilter filter) {
        // Queues an export task and returns its id; no data is read here.
        return this.insertExportMsg(filter);
    }

    @Override
    public List<InvokeMsgDTO> getExportData(Export export) {
        // 条件反序列化
        InvokeMsgFilter filter = JSONObject.parseObject(export.getConditionJson(), InvokeMsgFilter.class);
        // The filter is rebuilt from the stored JSON; the page set by doExport applies to this
        // list query.
        return this.selectInvokeMsgList(filter);
    }
}
