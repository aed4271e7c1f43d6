/*
 * Tests the service list lifecycle through its controller: numbering and filters, then the status
 * rules from verification through booking, exception handling and finishing. newService creates an
 * order with one service row and reads it back by order id, and booking and finish supply fixed
 * request bodies; messages and callbacks count the queued invoke messages and receipt rows per
 * order that each step is expected to add.
 */
package com.zendato.web;

import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ServiceListFlowTest extends CrudTestSupport {

    static final String BASE = "/order/serviceList";

    /** 建订单及其服务单，返回服务单 */
    JSONObject newService(String code) throws Exception {
        // The order's sub code is code + "-1", which the list lookup below reads back.
        long orderId = addAndFind("/order/order", Map.of("mainOrderCode", code, "subOrderCode", code + "-1"), "mainOrderCode=" + code);
        ok(postJson(BASE, Map.of("orderId", orderId, "serviceCode", "SV")));
        return getJson(BASE + "/getInfoByOrderId/" + orderId).getJSONObject("data");
    }

    JSONObject service(long id) throws Exception {
        return getJson(BASE + "/" + id).getJSONObject("data");
    }

    Map<String, Object> booking(long id) {
        return Map.of("id", id, "appointmentTime", "2030-01-02 09:00:00", "appointmentEndTime", "2030-01-02 11:00:00",
                "workerName", "张三", "contactPhone", "13800000000");
    }

    Map<String, Object> finish(JSONObject s) {
        return Map.of("id", s.getLongValue("id"), "extraCharge", "10", "finishTime", "2030-01-02 12:00:00");
    }

    int messages(long orderId) {
        // Counts queued invoke messages of type 101 for the order.
        return jdbc.queryForObject("select count(*) from sys_invoke_msg where msg_type = 101 and ref_id = ?", Integer.class, orderId);
    }

    int callbacks(long orderId) {
        return jdbc.queryForObject("select count(*) from ord_vas_callback where order_id = ?", Integer.class, orderId);
    }

    @Test
    void crudAndNumbering() throws Exception {
        JSONObject s1 = newService("SF-C1"), s2 = newService("SF-C2");
        // A new service row starts with status "0", is not cancelled, and gets its own service
        // order number.
        assertEquals("0", s1.getString("status"));
        assertEquals(0, s1.getIntValue("isCancel"));
        assertNotNull(s1.getString("serviceOrderNo"));
        assertNotEquals(s1.getString("serviceOrderNo"), s2.getString("serviceOrderNo"));
        assertEquals("SF-C1-1", getJson(BASE + "/list?mainOrderCode=SF-C1").getJSONArray("rows").getJSONObject(0).getString("subOrderCode"));
        long id = s1.getLongValue("id");
        // plan_time 15:00 on a date must match a planTime filter of that date and no other.
        jdbc.update("update ord_order_service_list set plan_time = '2030-01-02 15:00:00' where id = ?", id);
        assertEquals(1, getJson(BASE + "/list?mainOrderCode=SF-C1&planTime=2030-01-02").getIntValue("total"));
        assertEquals(0, getJson(BASE + "/list?mainOrderCode=SF-C1&planTime=2030-01-03").getIntValue("total"));
        ok(putJson(BASE, Map.of("id", id, "notes", "改过")));
        assertEquals("改过", service(id).getString("notes"));
        exportQueued(BASE, "orderServiceListServiceImpl");
        // Several ids can be deleted in one call, joined by commas.
        ok(deleteJson(BASE + "/" + id + "," + s2.getLongValue("id")));
        assertEquals(0, getJson(BASE + "/list?mainOrderCode=SF-C1").getIntValue("total"));
    }

    @Test
    void flowRules() throws Exception {
        JSONObject s = newService("SF-F1");
        long id = s.getLongValue("id"), orderId = s.getLongValue("orderId");
        // Exception handling is refused before verification, and verification is refused a second
        // time once status is "1".
        refused(putJson(BASE + "/exceptionHandle", Map.of("id", id, "exceptionCode", "301")), "服务单状态异常");
        ok(getJson(BASE + "/verify/" + id));
        assertEquals("1", service(id).getString("status"));
        refused(getJson(BASE + "/verify/" + id), "服务单状态错误");

        // Booking moves status to "3" with code "101", sets startTime and queues one message.
        ok(putJson(BASE + "/appointment", booking(id)));
        JSONObject booked = service(id);
        assertEquals("3", booked.getString("status"));
        assertEquals("101", booked.getString("exceptionCode"));
        assertNotNull(booked.getString("startTime"));
        assertEquals(1, messages(orderId));
        // Booking again changes the code to "102", keeps startTime and queues a second message.
        ok(putJson(BASE + "/appointment", booking(id)));
        assertEquals("102", service(id).getString("exceptionCode"));
        assertEquals(booked.getString("startTime"), service(id).getString("startTime"));
        assertEquals(2, messages(orderId));

        // Exception handling moves status to "4", after which a normal finish is refused.
        ok(putJson(BASE + "/exceptionHandle", Map.of("id", id, "exceptionCode", "301")));
        assertEquals("4", service(id).getString("status"));
        refused(putJson(BASE + "/normalFinish", finish(s)), "服务单状态异常");
        // An exception finish sets status "5" with code "401" and writes a receipt for the order;
        // booking is then refused.
        ok(putJson(BASE + "/exceptionFinish", Map.of("id", id, "exceptionFinishType", "1", "finishTime", "2030-01-02 12:00:00")));
        assertEquals("5", service(id).getString("status"));
        assertEquals("401", service(id).getString("exceptionCode"));
        assertEquals("SF-F1", jdbc.queryForObject("select main_order_code from ord_vas_callback where order_id = ?", String.class, orderId));
        refused(putJson(BASE + "/appointment", booking(id)), "服务单状态异常");
        // Each step leaves one operation log row, in this order.
        assertEquals(List.of("VERIFIED", "APPOINTMENT", "ALLOCATED", "INSERVICE", "REAPPOINTMENT", "EXCEPTION", "EXCEPTIONFINISH"),
                jdbc.queryForList("select operate_type from ord_order_service_operate_log where service_id = ? order by id", String.class, id));

        long cancelled = newService("SF-F2").getLongValue("id");
        // Status "6" is set directly, and booking it is refused.
        jdbc.update("update ord_order_service_list set status = '6' where id = ?", cancelled);
        refused(putJson(BASE + "/appointment", booking(cancelled)), "服务单状态异常");
    }

    @Test
    void normalFinishWritesOneCallback() throws Exception {
        JSONObject a = newService("SF-N1"), b = newService("SF-N2");
        for (JSONObject s : List.of(a, b)) {
            ok(getJson(BASE + "/verify/" + s.getLongValue("id")));
            ok(putJson(BASE + "/appointment", booking(s.getLongValue("id"))));
        }
        // A normal finish sets status "5", code "201" and writes exactly one receipt.
        ok(putJson(BASE + "/normalFinish", finish(a)));
        assertEquals("5", service(a.getLongValue("id")).getString("status"));
        assertEquals("201", service(a.getLongValue("id")).getString("exceptionCode"));
        assertEquals(1, callbacks(a.getLongValue("orderId")));

        // When a receipt already exists, a normal finish is refused and leaves both the status and
        // the receipt count unchanged.
        ok(postJson("/order/vasCallback", Map.of("orderId", b.getLongValue("orderId"))));
        refused(putJson(BASE + "/normalFinish", finish(b)), "已存在回单数据");
        assertEquals("3", service(b.getLongValue("id")).getString("status"));
        assertEquals(1, callbacks(b.getLongValue("orderId")));
    }
}
