/*
 * Turns a stored last-mile value-added-service notification into order records, and sends outbound
 * requests through the PAC client. createVasInfoNotifyRequest parses the task's JSON into the SDK
 * request type and calls createOrder first. Only then do createOrderItem, createOerderServiceList
 * and the per-item VAS inserts run, because they all key their rows by order.getId(), read after
 * orderService.insert(order). The whole chain runs in one Spring transaction, so a runtime
 * exception from any insert rolls back the rows already written for that notification.
 */
package com.zendato.imp.service.impl;

import com.alibaba.fastjson.JSON;
import com.zendato.imp.domain.dto.RequestDataTaskDTO;
import com.zendato.imp.service.ICainiaoService;
import com.zendato.imp.util.PacClientUtil;
import com.zendato.master.domain.VasInfo;
import com.zendato.master.service.IVasInfoService;
import com.zendato.order.domain.Order;
import com.zendato.order.domain.OrderItem;
import com.zendato.order.domain.OrderServiceList;
import com.zendato.order.domain.OrderVasInfo;
import com.zendato.order.service.IOrderItemService;
import com.zendato.order.service.IOrderService;
import com.zendato.order.service.IOrderServiceListService;
import com.zendato.order.service.IOrderVasInfoService;
import com.taobao.pac.sdk.cp.RequestDataObject;
import com.taobao.pac.sdk.cp.ResponseDataObject;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.CainiaoTmwLastmileVasInfoNotifyRequest;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.GoodsInfo;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.ServiceItem;
import com.ixlevia.system.service.IInvokeMsgService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CainiaoServiceImpl implements ICainiaoService {
    @Autowired
    private IOrderService orderService;
    @Autowired
    private IOrderItemService orderItemService;
    @Autowired
    private IOrderVasInfoService orderVasInfoService;
    @Autowired
    private IVasInfoService vasInfoService;
    @Autowired
    private IOrderServiceListService orderServiceListService;
    @Autowired
    private IInvokeMsgService iInvokeMsgService;

    /**
     * 通过菜鸟客户端发送请求
     */
    @Override
    public ResponseDataObject cainiaoTmwLastmileVasCallback(RequestDataObject requestDataObject) {
        // Uses the shared PAC client with the send parameters from getSendSysParamsByHealth and
        // returns the SDK response unchanged, without checking success or error fields.
        ResponseDataObject responseDataObject = PacClientUtil.getPacClient().send(requestDataObject, PacClientUtil.getSendSysParamsByHealth());
        return responseDataObject;
    }

    /**
     * 服务加入通知创建任务处理
     */
    @Override
    @Transactional
    public void createVasInfoNotifyRequest(RequestDataTaskDTO requestdataTaskDTO) {
        // The stored request data must be JSON in the shape of the notify request, the same form
        // the receive listener serialises when it queues the task.
        CainiaoTmwLastmileVasInfoNotifyRequest cainiaoTmwLastmileVasInfoNotifyRequest = JSON.parseObject(requestdataTaskDTO.getRequestData(), CainiaoTmwLastmileVasInfoNotifyRequest.class);
        // The order must be inserted before the child rows below, since they copy its id and its
        // service code, name and appointment time.
        Order order = createOrder(cainiaoTmwLastmileVasInfoNotifyRequest);
        createOrderItem(cainiaoTmwLastmileVasInfoNotifyRequest, order);
        // 新增服务
        createOerderServiceList(cainiaoTmwLastmileVasInfoNotifyRequest, order);

        // Both the VAS block and its item list must be present; an empty list passes this check
        // but inserts nothing.
        if (null != cainiaoTmwLastmileVasInfoNotifyRequest.getVasInfo() && null != cainiaoTmwLastmileVasInfoNotifyRequest.getVasInfo().getServiceItemList()) {
            List<ServiceItem> vasInfoList = cainiaoTmwLastmileVasInfoNotifyRequest.getVasInfo().getServiceItemList();
            vasInfoList.forEach(serviceItem -> {
                // A new VasInfo row is inserted for every item without any lookup, so an item code
                // repeated across notifications produces repeated rows. The service code and name
                // come from the order, which copied them from the same VAS block.
                VasInfo vasInfo = new VasInfo();
                vasInfo.setItemCode(serviceItem.getItemCode());
                vasInfo.setItemName(serviceItem.getItemName());
                vasInfo.setServiceCode(order.getServiceCode());
                vasInfo.setServiceName(order.getServiceName());
                vasInfoService.insert(vasInfo);

                // Links the item to this order together with its requested quantity.
                OrderVasInfo orderVasInfo = new OrderVasInfo();
                orderVasInfo.setOrderId(order.getId());
                orderVasInfo.setItemCode(serviceItem.getItemCode());
                orderVasInfo.setItemName(serviceItem.getItemName());
                orderVasInfo.setQuantity(serviceItem.getQuantity());

                orderVasInfoService.insert(orderVasInfo);
            });
        }
    }

    /**
     * Writes exactly one service-list row per order, copying the service fields from the order
     * rather than from the request. Its appointment time stays null when the notification had
     * none.
     */
    private void createOerderServiceList(CainiaoTmwLastmileVasInfoNotifyRequest cainiaoTmwLastmileVasInfoNotifyRequest, Order order) {
        OrderServiceList orderServiceList = new OrderServiceList();
        orderServiceList.setOrderId(order.getId());
        orderServiceList.setServiceCode(order.getServiceCode());
        orderServiceList.setServiceName(order.getServiceName());
        orderServiceList.setAppointmentTime(order.getServiceAppointmentTime());
        orderServiceListService.insert(orderServiceList);
    }

    /**
     * Inserts one OrderItem per goods entry, keeping only the goods URL. A null goods list skips
     * this step and leaves the order without items.
     */
    private void createOrderItem(CainiaoTmwLastmileVasInfoNotifyRequest cainiaoTmwLastmileVasInfoNotifyRequest, Order order) {
        if (null != cainiaoTmwLastmileVasInfoNotifyRequest.getGoodsInfoList()) {
            List<GoodsInfo> goodsInfoList = cainiaoTmwLastmileVasInfoNotifyRequest.getGoodsInfoList();
            goodsInfoList.forEach(goodsInfo -> {
                OrderItem orderItem = new OrderItem();
                orderItem.setOrderId(order.getId());
                orderItem.setGoodsUrl(goodsInfo.getGoodsUrl());
                orderItemService.insert(orderItem);
            });
        }
    }

    /**
     * Each request section (order info, receiver, VAS) is optional, and a missing section leaves
     * its order fields null instead of failing.
     */
    private Order createOrder(CainiaoTmwLastmileVasInfoNotifyRequest cainiaoTmwLastmileVasInfoNotifyRequest) {
        Order order = new Order();
        if (null != cainiaoTmwLastmileVasInfoNotifyRequest.getOrderInfo()) {
            order.setMainOrderCode(cainiaoTmwLastmileVasInfoNotifyRequest.getOrderInfo().getMainOrderCode());
            if (null != cainiaoTmwLastmileVasInfoNotifyRequest.getOrderInfo().getPayTime()) {
                // Pay time arrives as a number and becomes a Date through longValue(), so it is
                // read as epoch milliseconds.
                order.setPayTime(new Date(cainiaoTmwLastmileVasInfoNotifyRequest.getOrderInfo().getPayTime().longValue()));
            }
            order.setSubOrderCode(cainiaoTmwLastmileVasInfoNotifyRequest.getOrderInfo().getSubOrderCode());
        }
        if (null != cainiaoTmwLastmileVasInfoNotifyRequest.getReceiverInfo()) {
            order.setConsignee(cainiaoTmwLastmileVasInfoNotifyRequest.getReceiverInfo().getName());
            order.setPhone(cainiaoTmwLastmileVasInfoNotifyRequest.getReceiverInfo().getPhone());
            order.setProvince(cainiaoTmwLastmileVasInfoNotifyRequest.getReceiverInfo().getProvince());
            order.setCity(cainiaoTmwLastmileVasInfoNotifyRequest.getReceiverInfo().getCity());
            order.setDistrict(cainiaoTmwLastmileVasInfoNotifyRequest.getReceiverInfo().getDistrict());
            order.setAddress(cainiaoTmwLastmileVasInfoNotifyRequest.getReceiverInfo().getDetailAddress());
        }
        if (null != cainiaoTmwLastmileVasInfoNotifyRequest.getVasInfo()) {
            order.setServiceCode(cainiaoTmwLastmileVasInfoNotifyRequest.getVasInfo().getServiceCode());
            order.setServiceName(cainiaoTmwLastmileVasInfoNotifyRequest.getVasInfo().getServiceName());
            if (null != cainiaoTmwLastmileVasInfoNotifyRequest.getVasInfo().getServiceAppointmentTime()) {
                order.setServiceAppointmentTime(new Date(cainiaoTmwLastmileVasInfoNotifyRequest.getVasInfo().getServiceAppointmentTime().longValue()));
            }
        }
        // Inserted before returning so that the caller's later inserts can use the order's id.
        orderService.insert(order);
        return order;
    }

}
