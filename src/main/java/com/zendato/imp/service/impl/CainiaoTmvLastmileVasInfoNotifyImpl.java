/*
 * Receives a last-mile VAS notify message and does not build orders here. It stores the whole
 * request as JSON in a RequestDataTask with INIT status and the notify task type, keyed by the
 * sub-order code, for later processing. The response reports success only when that insert
 * succeeds.
 */
package com.zendato.imp.service.impl;

import com.alibaba.fastjson.JSON;
import com.zendato.imp.domain.RequestDataTask;
import com.zendato.imp.enums.RequestDataTaskStatus;
import com.zendato.imp.enums.RequestDataTaskType;
import com.zendato.imp.service.IRequestDataTaskService;
import com.taobao.pac.sdk.cp.ReceiveListener;
import com.taobao.pac.sdk.cp.ReceiveSysParams;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.CainiaoTmwLastmileVasInfoNotifyRequest;
import com.taobao.pac.sdk.cp.dataobject.response.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.CainiaoTmwLastmileVasInfoNotifyResponse;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.spring.SpringUtils;

import java.util.Date;

public class CainiaoTmvLastmileVasInfoNotifyImpl implements ReceiveListener<CainiaoTmwLastmileVasInfoNotifyRequest,CainiaoTmwLastmileVasInfoNotifyResponse> {

    /**
     * The class has no Spring stereotype, so the service is fetched from the context when the
     * object is constructed. The context must therefore be started before any instance is created.
     */
    private IRequestDataTaskService requestDataTaskService = SpringUtils.getBean(IRequestDataTaskService.class);
    @Override
    public CainiaoTmwLastmileVasInfoNotifyResponse execute(ReceiveSysParams receiveSysParams, CainiaoTmwLastmileVasInfoNotifyRequest cainiaoTmwLastmileVasInfoNotifyRequest) {
        CainiaoTmwLastmileVasInfoNotifyResponse response = new CainiaoTmwLastmileVasInfoNotifyResponse();
        // Starts as false, so any failure below leaves a failed response.
        response.setSuccess(false);
        RequestDataTask requestDataTask = new RequestDataTask();
        // The request must carry order info. This dereference sits outside the try block, so it is
        // not covered by the catch below.
        requestDataTask.setCode(cainiaoTmwLastmileVasInfoNotifyRequest.getOrderInfo().getSubOrderCode());
        requestDataTask.setType(RequestDataTaskType.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.getValue());
        requestDataTask.setRequestData(JSON.toJSONString(cainiaoTmwLastmileVasInfoNotifyRequest));
        requestDataTask.setStatus(RequestDataTaskStatus.INIT.getCode());
        requestDataTask.setCreateTime(new Date());
        requestDataTask.setCreateBy(SecurityUtils.getUserName());
        try {
            requestDataTaskService.insert(requestDataTask);
            response.setSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
