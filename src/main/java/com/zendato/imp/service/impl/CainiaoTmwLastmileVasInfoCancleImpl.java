/*
 * Handles a last-mile VAS cancel message. It finds the order by its main and sub order codes, then
 * finds that order's service-list row. It refuses the cancel when the relevant day is already
 * past, using the appointment day, or the plan day when there is no appointment. Otherwise it
 * marks both the order and the service row as cancelled within one transaction. A missing order
 * and a missing service row return the same error message.
 */
package com.zendato.imp.service.impl;

import cn.hutool.core.date.DateUtil;

import com.zendato.order.domain.dto.OrderDTO;
import com.zendato.order.domain.dto.OrderServiceListDTO;
import com.zendato.order.service.IOrderService;
import com.zendato.order.service.IOrderServiceListService;
import com.taobao.pac.sdk.cp.ReceiveListener;
import com.taobao.pac.sdk.cp.ReceiveSysParams;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_CANCEL.CainiaoTmwLastmileVasInfoCancelRequest;
import com.taobao.pac.sdk.cp.dataobject.response.CAINIAO_TMW_LASTMILE_VAS_INFO_CANCEL.CainiaoTmwLastmileVasInfoCancelResponse;
import com.ixlevia.common.constant.Constants;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class CainiaoTmwLastmileVasInfoCancleImpl implements ReceiveListener<CainiaoTmwLastmileVasInfoCancelRequest,CainiaoTmwLastmileVasInfoCancelResponse> {

    @Autowired
    private IOrderService orderService;
    @Autowired
    private IOrderServiceListService orderServiceListService;
    @Override
    @Transactional
    public CainiaoTmwLastmileVasInfoCancelResponse execute(ReceiveSysParams receiveSysParams, CainiaoTmwLastmileVasInfoCancelRequest cainiaoTmwLastmileVasInfoCancelRequest) {
        CainiaoTmwLastmileVasInfoCancelResponse response = new CainiaoTmwLastmileVasInfoCancelResponse();
        response.setSuccess(false);
        OrderDTO orderDTO = new OrderDTO();
        orderDTO.setMainOrderCode(cainiaoTmwLastmileVasInfoCancelRequest.getMainOrderCode());
        orderDTO.setSubOrderCode(cainiaoTmwLastmileVasInfoCancelRequest.getSubOrderCode());
        // Both codes from the request are set on the query object, so the lookup uses the main and
        // sub order codes together.
        OrderDTO dto = orderService.selectVoOne(orderDTO);
        if (dto == null) {
            response.setSuccess(false);
            response.setErrorMsg("取消失败，未找到订单");
            return response;
        }
        // The service row is found through the order id, matching the single row the notify flow
        // writes per order.
        OrderServiceListDTO orderServiceListDTO = orderServiceListService.selectByOrderId(dto.getId());
        if (orderServiceListDTO == null) {
            response.setSuccess(false);
            response.setErrorMsg("取消失败，未找到订单");
            return response;
        }
        // 预约日期早于当天则不允许取消
        if (null != orderServiceListDTO.getAppointmentTime()) {
            // Formatting to yyyyMMdd and parsing back drops the time of day, so whole calendar
            // days are compared in the default time zone. For example, an appointment at 09:00
            // checked at 18:00 the same day gives two equal dates, before() is false, and the
            // cancel proceeds. An appointment on the previous day is rejected. So cancellation is
            // allowed on the appointment day itself and on any later day.
            Date date = DateUtil.parse(DateUtil.format(orderServiceListDTO.getAppointmentTime(), "yyyyMMdd"));
            Date nowDate = DateUtil.parse(DateUtil.format(new Date(), "yyyyMMdd"));
            if (date.before(nowDate)) {
                response.setSuccess(false);
                response.setErrorMsg("取消失败，只允许在预约时间前一天取消");
                return response;
            }
        }
        // 无预约时间时按计划日期判断，早于当天则不允许取消
        if (null == orderServiceListDTO.getAppointmentTime() && null != orderServiceListDTO.getPlanTime()) {
            Date date = DateUtil.parse(DateUtil.format(orderServiceListDTO.getPlanTime(), "yyyyMMdd"));
            Date nowDate = DateUtil.parse(DateUtil.format(new Date(), "yyyyMMdd"));
            if (date.before(nowDate)) {
                response.setSuccess(false);
                response.setErrorMsg("取消失败，只允许在预约时间前一天取消");
                return response;
            }
        }
        // 标记查到的订单为已取消
        dto.setIsCancel(Constants.YesNo.YES.getValue().toString());
        dto.setCancelReason(cainiaoTmwLastmileVasInfoCancelRequest.getReson());
        // Both updates run in the same transaction, so a runtime exception from the second save
        // also undoes the order update.
        orderService.saveOrUpdate(dto);
        orderServiceListDTO.setIsCancel(Constants.YesNo.YES.getValue());
        orderServiceListService.saveOrUpdate(orderServiceListDTO);
        response.setSuccess(true);


        return response;
    }
}
