/*
 * Runs one outbound message invocation as a fixed sequence: the subclass builds the request, it is
 * sent through cainiaoService.cainiaoTmwLastmileVasCallback, the subclass post-processes the
 * response, and then the invocation log is saved. After that the message is either deleted or has
 * its fail count raised. Every subclass's request goes through that same remote method.
 */
package com.zendato.imp.service;

import com.alibaba.fastjson.JSON;
import com.taobao.pac.sdk.cp.RequestDataObject;
import com.taobao.pac.sdk.cp.ResponseDataObject;
import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.system.domain.InvokeLog;
import com.ixlevia.system.service.BaseInvokeService;
import com.ixlevia.system.service.IInvokeLogService;
import com.ixlevia.system.service.IInvokeMsgService;

import java.io.PrintWriter;
import java.io.StringWriter;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
public abstract class AbstractMsgHandler implements BaseInvokeService {

	@Autowired
	private ICainiaoService cainiaoService;
	@Autowired
	private IInvokeMsgService invokeMsgService;
	@Autowired
	private IInvokeLogService invokeLogService;

	@Override
	public void reInvoke(InvokeLog invokeLog) {
		// 重新调用
		invoke(invokeLog);
	}

	@Override
	public void invoke(InvokeLog invokeLog) {
		Long startTime = System.currentTimeMillis();
		invokeLog.setInvokeTime(DateUtils.getNowDate());
		// An empty response is created up front, so the finally block always has a non-null
		// response, even when building or sending throws.
		ResponseDataObject response = new ResponseDataObject();
		RequestDataObject request = null;
		try {
			request = createRequestData(invokeLog);
			invokeLog.setRequestData(JSON.toJSONString(request));

			// 调用菜鸟接口
			response = cainiaoService.cainiaoTmwLastmileVasCallback(request);

		} catch (Exception e) {
			log.error("消息处理异常，msgId：" + invokeLog.getMsgId(), e);
			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
			invokeLog.setResultMsg(stringWriter.toString());
			// The finally block still runs before this propagates; if the finally block throws,
			// its exception replaces this one.
			throw new RuntimeException(e);
		}finally {
			try {
				dealBusinessLogic(invokeLog, response);
				// 完成消息处理，并做日志更新
				dealLogAndMsg(response, invokeLog, startTime);
			}catch (Exception e) {
				log.error("消息更新异常，msgId：" + invokeLog.getMsgId(), e);
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Example: a failed call with failCount 2 sets isError YES and failCount 3 and raises
	 * invokeCount by one, and the message stays with addFailCount. A log without an id is inserted
	 * with invokeCount 1, and a success deletes the message.
	 */
	public void dealLogAndMsg(ResponseDataObject response, InvokeLog invokeLog, Long startTime) {
		Long endTime = System.currentTimeMillis();
		// 标记是否错误
		if (response.isSuccess()) {
			invokeLog.setIsError(Constants.YesNo.NO.getValue());
		} else {
			invokeLog.setIsError(Constants.YesNo.YES.getValue());
			invokeLog.setFailCount(invokeLog.getFailCount()+1);
		}
		// 成功时清掉之前记下的异常；平台应答失败时记平台的错误信息；调用异常（平台未应答）时保留已记下的异常堆栈
		if (response.isSuccess() || response.getErrorCode() != null || response.getErrorMsg() != null) {
			invokeLog.setResultMsg(response.getErrorMsg());
		}
		invokeLog.setConsumeTime(endTime - startTime);
		if (null == invokeLog.getId()) {
			invokeLog.setInvokeCount(1);
			invokeLogService.insert(invokeLog);
		}else {
			invokeLog.setInvokeCount(invokeLog.getInvokeCount()+1);
			invokeLogService.update(invokeLog);
		}
		// 更新消息状态或失败次数
		if (Constants.YesNo.NO.getValue().equals(invokeLog.getIsError())) {
			invokeMsgService.deleteById(invokeLog.getMsgId());
		}else {
			invokeMsgService.addFailCount(invokeLog);
		}
	}

	public abstract RequestDataObject createRequestData(InvokeLog invokeLog);

	public abstract void dealBusinessLogic(InvokeLog invokeLog, ResponseDataObject responseObject);
}
