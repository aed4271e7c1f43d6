/*
 * Handles invoke-log messages of type VAS_CALLBACK. invokeTypeList supplies the message type
 * values this job covers, and handlerMsg dispatches each log to the BaseInvokeService bean that
 * MsgType maps its type to.
 */
package com.zendato.job;

import com.zendato.imp.enums.MsgType;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.ixlevia.job.service.AbstractMsgJobHandler;
import com.ixlevia.system.domain.InvokeLog;
import com.ixlevia.system.service.BaseInvokeService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class VasCallbackJob extends AbstractMsgJobHandler {

    private final List<MsgType> msgTypeList = Arrays.asList(
            MsgType.VAS_CALLBACK
    );

    @Override
    public void handlerMsg(InvokeLog invokeLog) {
        // The service class is looked up from the log's own type, so any type added to msgTypeList
        // goes to its mapped service.
        BaseInvokeService invokeService = (BaseInvokeService) SpringUtils.getBean(MsgType.getClazzByValue(invokeLog.getMsgType()));
        invokeService.invoke(invokeLog);
    }

    @Override
    public List<Integer> invokeTypeList() {
        return msgTypeList.stream().map(MsgType::getValue).collect(Collectors.toList());
    }
}
