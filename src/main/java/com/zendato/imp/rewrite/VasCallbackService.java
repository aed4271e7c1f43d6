/*
 * Builds the outbound VAS callback request for one invocation log and, after a successful
 * response, records that the order's service finished. AbstractMsgHandler.invoke calls
 * createRequestData first and dealBusinessLogic last. Both read statusCode from the log's expArgs
 * JSON, which also carries the appointment time, operation time and operator contact. For the two
 * finish codes, the receipt files are zipped once and the archive URL is stored, so it can be sent
 * as the picture URL. The status code also selects the text description and the status keyword
 * through two parallel switches.
 */
package com.zendato.imp.rewrite;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendato.imp.service.AbstractMsgHandler;
import com.zendato.imp.util.PacClientUtil;
import com.zendato.order.domain.VasCallback;
import com.zendato.order.domain.dto.OrderDTO;
import com.zendato.order.domain.dto.OrderServiceListDTO;
import com.zendato.order.domain.dto.VasCallbackDTO;
import com.zendato.order.mapper.VasCallbackMapper;
import com.zendato.order.service.IOrderService;
import com.zendato.order.service.IOrderServiceListService;
import com.zendato.order.service.IVasCallbackService;
import com.taobao.pac.sdk.cp.ResponseDataObject;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_CALLBACK.CainiaoTmwLastmileVasCallbackRequest;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_CALLBACK.OperatorContactInfo;
import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.file.MinioUtil;
import com.ixlevia.system.domain.InvokeLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 指定服务回调
 */
@Service
public class VasCallbackService extends AbstractMsgHandler{

	private static final Logger log = LoggerFactory.getLogger(VasCallbackService.class);

	@Autowired
	private IOrderServiceListService orderServiceListService;
	@Autowired
	private IVasCallbackService vasCallbackService;
	@Autowired
	private IOrderService orderService;
	@Autowired
	private VasCallbackMapper vasCallbackMapper;

	@Override
	public CainiaoTmwLastmileVasCallbackRequest createRequestData(InvokeLog invokeLog) {
		// 【VAS】指定服务更新通知
		String expArgs = invokeLog.getExpArgs();
		// Empty-string defaults keep the switches in getStatusDesc and getStatus away from null; a
		// missing statusCode yields empty text for both.
		String statusCode = "";
		// The times stay null when absent, so appointmentTime is set on the request only when
		// given, while opTime is passed through as null.
		Long appointmentTime = null;
		Long opTime = null;
		String opName = "";
		String opPhone = "";
		// 解析消息扩展存参
		if (StringUtils.isNotBlank(expArgs)) {
			JSONObject jsonObject = JSON.parseObject(expArgs);
			if (StringUtils.isNotBlank(jsonObject.getString("statusCode"))) {
				statusCode = jsonObject.getString("statusCode");
			}
			if (StringUtils.isNotBlank(jsonObject.getString("appointmentTime"))) {
				// Hutool parses the standard date-time text, and getTime turns it into the epoch
				// milliseconds the request fields expect.
				appointmentTime = DateUtil.parseDateTime(jsonObject.getString("appointmentTime")).getTime();
			}
			if (StringUtils.isNotBlank(jsonObject.getString("opTime"))) {
				opTime = DateUtil.parseDateTime(jsonObject.getString("opTime")).getTime();
			}
			if (StringUtils.isNotBlank(jsonObject.getString("opName"))) {
				opName = jsonObject.getString("opName");
			}
			if (StringUtils.isNotBlank(jsonObject.getString("opPhone"))) {
				opPhone = jsonObject.getString("opPhone");
			}
		}
		// 完成或异常完结时生成回单压缩文件
		if (Constants.HaiTaoCode.NORMALFINISH.getValue().equals(statusCode) || Constants.HaiTaoCode.EXCEPTIONFINISH.getValue().equals(statusCode)) {
			try {
				VasCallbackDTO vasCallbackDTO = vasCallbackService.selectVoByOrderId(invokeLog.getRefId());
				if (StringUtils.isBlank(vasCallbackDTO.getUploadUrl())) {
					// The archive name is the order code, a dash, the current
					// DateUtils.dateTimeNow text and ".zip", e.g. order code A1 gives
					// "A1-<now>.zip".
					String zipFile = MinioUtil.createZipFile(vasCallbackDTO.getFileUrls(), vasCallbackDTO.getOrderCode() + "-" + DateUtils.dateTimeNow() + ".zip");
					vasCallbackDTO.setUploadUrl(zipFile);
					// 回单已上传，服务层拒绝修改，压缩文件地址经 mapper 按主键写入
					vasCallbackMapper.updateById(BeanCopyUtils.copy(vasCallbackDTO, VasCallback.class));
				}
			} catch (Exception e) {
				log.error("生成回单压缩文件错误", e);
				// Any failure here aborts building the request, including a missing VasCallback
				// row for the order. invoke then records the stack trace and rethrows.
				throw new ServiceException("生成回单压缩文件错误");
			}
		}
		// 组装请求参数
		CainiaoTmwLastmileVasCallbackRequest request = new CainiaoTmwLastmileVasCallbackRequest();
		OrderDTO orderDTO = orderService.selectById(invokeLog.getRefId());
		OrderServiceListDTO orderServiceListDTO = orderServiceListService.selectByOrderId(invokeLog.getRefId());
		// This is read again after the possible update, so pictureUrl carries a zip URL that was
		// stored just above.
		VasCallbackDTO vasCallbackDTO = vasCallbackService.selectVoByOrderId(invokeLog.getRefId());
		request.setMainOrderCode(orderDTO.getMainOrderCode());
		request.setSubOrderCode(orderDTO.getSubOrderCode());
		request.setStatusCode(statusCode);
		request.setStatusDesc(getStatusDesc(statusCode));
		// The operation code reuses the status code unchanged.
		request.setOpCode(statusCode);
		request.setOpTime(opTime);
		// The operator field is the fixed PacClientUtil.CPCODE; the person's name and phone travel
		// separately in OperatorContactInfo.
		request.setOperator(PacClientUtil.CPCODE);
		if (null != appointmentTime) {
			request.setAppointmentTime(appointmentTime);
		}
		if (null != orderServiceListDTO.getFinishTime()) {
			request.setFinishTime(orderServiceListDTO.getFinishTime().getTime());
		}
		if (null != vasCallbackDTO) {
			request.setPictureUrl(vasCallbackDTO.getUploadUrl());
		}
		// The logistics order code carries the sub-order code, the same value as subOrderCode.
		request.setLogisticsOrderCode(orderDTO.getSubOrderCode());
		request.setStatus(getStatus(statusCode));
		// 操作人联系信息
		OperatorContactInfo operatorContactInfo = new OperatorContactInfo();
		operatorContactInfo.setName(opName);
		operatorContactInfo.setPhone(opPhone);
		request.setOperatorContactInfo(operatorContactInfo);
		return request;
	}

	@Override
	public void dealBusinessLogic(InvokeLog invokeLog, ResponseDataObject response) {
		// Failed responses change nothing here; only a successful call may mark the service list.
		if (response.isSuccess()) {
			String expArgs = invokeLog.getExpArgs();
			JSONObject jsonObject = JSON.parseObject(expArgs);
			if (StringUtils.isNotBlank(jsonObject.getString("statusCode"))) {
				String statusCode = jsonObject.getString("statusCode");
				// 已完成
				if (Constants.HaiTaoCode.NORMALFINISH.getValue().equals(statusCode)) {
					VasCallbackDTO vasCallbackDTO = vasCallbackService.selectVoByOrderId(invokeLog.getRefId());
					// 已上传处理
					if (null != vasCallbackDTO) {
						OrderServiceListDTO orderServiceListDTO = orderServiceListService.selectByOrderId(invokeLog.getRefId());
						orderServiceListDTO.setIsFinish(Constants.isFinish.YES.getValue());
						// The whole service-list DTO that was just read is written back with the
						// new flag.
						orderServiceListService.saveOrUpdate(orderServiceListDTO);
					}
				}
				//异常完成
				if (Constants.HaiTaoCode.EXCEPTIONFINISH.getValue().equals(statusCode)) {
					VasCallbackDTO vasCallbackDTO = vasCallbackService.selectVoByOrderId(invokeLog.getRefId());
					// 已上传处理
					if (null != vasCallbackDTO) {
						OrderServiceListDTO orderServiceListDTO = orderServiceListService.selectByOrderId(invokeLog.getRefId());
						orderServiceListDTO.setIsFinish(Constants.isFinish.EXCEPTION.getValue());
						orderServiceListService.saveOrUpdate(orderServiceListDTO);
					}
				}
			}
		}
	}

	/**
	 * 状态描述
	 * @param statusCode
	 * @return
	 */
	public String getStatusDesc(String statusCode) {
		String statusDesc = "";
 		// A switch on a null String throws, so callers must pass non-null; codes not listed, e.g.
 		// "304" or "", return the empty string.
 		switch (statusCode) {
			case "101":
			case "102":
				statusDesc = "进行中";
 				break;
			case "201":
				statusDesc = "已完成";
 				break;
			case "301":
			case "302":
			case "303":
			case "305":
			case "306":
				statusDesc = "订单异常";
				break;
			case "401":
				statusDesc = "异常完结";
 				break;
		}
		return statusDesc;
 	}

	/**
	 * 执行状态代码
	 * @param statusCode
	 * @return
	 */
	public String getStatus(String statusCode) {
		String status = "";
		// The case groups match getStatusDesc one for one, so a new code must be added to both,
		// e.g. "201" gives "finishSuccess" here and "已完成" there.
		switch (statusCode) {
			case "101":
			case "102":
				status = "distributionSuccess";
				break;
			case "201":
				status = "finishSuccess";
				break;
			case "301":
			case "302":
			case "303":
			case "305":
			case "306":
				status = "exception";
				break;
            case "401":
				status = "failureFinish";
				break;
		}
		return status;
	}

}
