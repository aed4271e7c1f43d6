package com.zendato.web;

import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class VasCallbackTest extends CrudTestSupport {

    static final String BASE = "/order/vasCallback";

    @Test
    void crudDetailAndUpload() throws Exception {
        long orderId = addAndFind("/order/order", Map.of("mainOrderCode", "VC-M1", "province", "浙江省", "city", "杭州市",
                "district", "西湖区", "address", "文三路1号"), "mainOrderCode=VC-M1");
        // Added without serviceCode; the service is then read back by order id.
        ok(postJson("/order/serviceList", Map.of("orderId", orderId)));
        long serviceId = jdbc.queryForObject("select id from ord_order_service_list where order_id = ?", Long.class, orderId);
        // Start and finish times are set directly so the detail has values to show.
        jdbc.update("update ord_order_service_list set start_time = '2030-01-02 09:00:00', finish_time = '2030-01-02 12:00:00' where id = ?", serviceId);
        ok(postJson("/order/vasInfo", Map.of("orderId", orderId, "itemName", "安装")));
        ok(postJson("/order/vasInfo", Map.of("orderId", orderId, "itemName", "拆旧")));

        String query = "orderId=" + orderId;
        long id = addAndFind(BASE, Map.of("orderId", orderId, "mainOrderCode", "VC-M1"), query);
        JSONObject detail = getJson(BASE + "/" + id).getJSONObject("data");
        // The detail gathers item names from the order's vasInfo rows in insertion order and joins
        // province, city, district and address with no separator.
        assertEquals(List.of("安装", "拆旧"), detail.getList("itemNames", String.class));
        assertEquals("浙江省杭州市西湖区文三路1号", detail.getString("address"));
        assertNotNull(detail.getString("startTime"));
        assertNotNull(detail.getString("finishTime"));
        ok(putJson(BASE, Map.of("id", id, "fileUrls", "http://f/1.jpg")));
        assertEquals("http://f/1.jpg", getJson(BASE + "/" + id).getJSONObject("data").getString("fileUrls"));
        exportQueued(BASE, "vasCallbackServiceImpl");

        // Upload sets is_upload, logs UPLOADED on the service and adds one message; a second
        // upload is refused.
        ok(getJson(BASE + "/upload/" + id));
        assertEquals("1", jdbc.queryForObject("select is_upload from ord_vas_callback where id = ?", String.class, id));
        assertEquals(1, jdbc.queryForObject("select count(*) from ord_order_service_operate_log where service_id = ? and operate_type = 'UPLOADED'", Integer.class, serviceId));
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_invoke_msg where msg_type = 101 and ref_id = ?", Integer.class, orderId));
        refused(getJson(BASE + "/upload/" + id), "已上传，请不要重复上传");

        // uploadTime filters by the upload day: today matches, tomorrow does not.
        String today = LocalDate.now() + " 00:00:00", tomorrow = LocalDate.now().plusDays(1) + " 00:00:00";
        assertEquals(1, getJson(BASE + "/list?" + query + "&uploadTime=" + today).getIntValue("total"));
        assertEquals(0, getJson(BASE + "/list?" + query + "&uploadTime=" + tomorrow).getIntValue("total"));
        ok(deleteJson(BASE + "/" + id));
        assertEquals(0, getJson(BASE + "/list?" + query).getIntValue("total"));
    }
}
