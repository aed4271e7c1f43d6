/*
 * Fetches up to five pending invoke messages for this shard, turns each into an InvokeLog and
 * hands it to the service bean registered for its message type. Subclasses pick which message
 * types to poll through invokeTypeList. It runs inside the warehouse loop of the parent execute,
 * so warehouse and tenant context are already set when the messages are fetched and dispatched.
 */
package com.ixlevia.job.service;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.ixlevia.common.utils.bean.BeanUtils;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.zendato.imp.enums.MsgType;
import com.ixlevia.system.domain.InvokeLog;
import com.ixlevia.system.domain.dto.InvokeMsgDTO;
import com.ixlevia.system.service.BaseInvokeService;
import com.ixlevia.system.service.IInvokeMsgService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractMsgJobHandler extends AbstractXxlJobHandler {

    /**
     * Batch cap passed as maxNum, so one pass per warehouse handles at most this many messages.
     */
    private static final Integer MAX_HANDLER_NUM = 5;

    @Autowired
    protected IInvokeMsgService invokeMsgService;

    @Override
    public void handler(int shardTotal, int shardIndex) {
        List<InvokeMsgDTO> msgList = findInvokeMsgList(MAX_HANDLER_NUM, shardTotal, shardIndex);
        if(CollectionUtils.isNotEmpty(msgList)){
            msgList.forEach(msg -> {
                InvokeLog invokeLog = new InvokeLog();
                BeanUtils.copyBeanProp(invokeLog, msg);
                // The copy may fill id with the message's own id, so it is overwritten with the
                // log id and the message id is kept separately in msgId.
                invokeLog.setId(msg.getLogId());
                invokeLog.setMsgId(msg.getId());
                handlerMsg(invokeLog);
            });
        }
    }

    public void handlerMsg(InvokeLog invokeLog){
        // MsgType maps the stored type value to a bean class, and that bean must be a
        // BaseInvokeService or the cast fails.
        BaseInvokeService invokeService = (BaseInvokeService) SpringUtils.getBean(MsgType.getClazzByValue(invokeLog.getMsgType()));
        invokeService.invoke(invokeLog);
    }

    public List<InvokeMsgDTO> findInvokeMsgList(int maxNum, int shardTotal, int shardIndex){
        List<Integer> typeList = invokeTypeList();
        return invokeMsgService.findInvokeMsgList(typeList, maxNum, shardTotal, shardIndex);
    }

    /**
     * Type values this handler is responsible for; they filter the query in findInvokeMsgList.
     */
    public abstract List<Integer> invokeTypeList();

}
