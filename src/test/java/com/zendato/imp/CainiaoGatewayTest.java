/*
 * Tests the logistics gateway end to end: signed pushes to the servlet, the intake job that turns
 * queued tasks into orders, cancellation, and the callback job that reports bookings and finished
 * receipts back to a recording gateway stub. Inbound messages are built by notifyBody, signed by
 * sign and sent by push; intake chains push with requestDataTaskJobHandler. Outbound checks read
 * sys_invoke_msg and sys_invoke_log, then the stub's recorded messages through gatewayMessages.
 * Each test tags its codes with System.nanoTime() so rows left by earlier runs never match its
 * queries, and pushes other tests' pending messages a day ahead so a job run handles only its own.
 */
package com.zendato.imp;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.utils.file.MinioUtil;
import com.ixlevia.job.handler.XxlJobHandler;
import com.zendato.WebTestBase;
import com.zendato.imp.servlet.PacServletImpl;
import com.zendato.imp.util.PacClientUtil;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 物流平台网关：入站通知/取消、接单任务、服务单回传
 */
class CainiaoGatewayTest extends WebTestBase {
    /**
     * Message types sent as msg_type; SECRET has to be the key the servlet checks and the key
     * pacClientUtil is restored to after a test swaps it.
     */
    private static final String NOTIFY = "CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY";
    private static final String CANCEL = "CAINIAO_TMW_LASTMILE_VAS_INFO_CANCEL";
    private static final String SECRET = "wms-secretkey";
    /**
     * One day in milliseconds: 24 * 3600 is 86400 in int, and multiplying by 1000L widens to long,
     * giving 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * The job handlers are called directly, so each test decides exactly when intake and callback
     * runs happen.
     */
    @Autowired
    private XxlJobHandler xxlJobHandler;
    /**
     * Outbound client whose secret key is swapped so the gateway stub answers with a signature
     * error.
     */
    @Autowired
    private PacClientUtil pacClientUtil;

    /** 平台的签法：base64(md5(报文 + secret)) */
    private static String sign(String content, String secret) throws Exception {
        // The digest covers the exact string that is sent, so the caller must sign the same
        // serialized text it puts into logistics_interface.
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest((content + secret).getBytes(StandardCharsets.UTF_8)));
    }

    /** 以平台身份向 /cainiao/execute 推送一条签名报文 */
    private JSONObject push(String msgType, Object body, String secret) throws Exception {
        // Serialized once and used both as the parameter and as the signed content; serializing
        // twice could change key order and break the digest.
        String content = JSON.toJSONString(body);
        MockHttpServletRequest req = new MockHttpServletRequest("POST", "/cainiao/execute");
        req.addParameter("msg_type", msgType);
        req.addParameter("logistic_provider_id", "wms-appkey");
        req.addParameter("logistics_interface", content);
        req.addParameter("data_digest", sign(content, secret));
        MockHttpServletResponse resp = new MockHttpServletResponse();
        // The servlet is constructed and called directly, and its JSON answer is parsed from the
        // mock response.
        new PacServletImpl().doPost(req, resp);
        return JSON.parseObject(resp.getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * Every derived code comes from sub: main order "M-" + sub and item codes "I1-" + sub and
     * "I2-" + sub, which later queries look up. One goods entry and two service items mean one
     * order item row and two vas rows are expected per order.
     */
    private Map<String, Object> notifyBody(String sub, long appointmentTime) {
        return Map.of(
                "orderInfo", Map.of("mainOrderCode", "M-" + sub, "subOrderCode", sub, "payTime", 1735693200000L),
                "receiverInfo", Map.of("name", "张三", "phone", "13800000000", "province", "湖北省", "city", "武汉市", "district", "洪山区", "detailAddress", "珞喻路1号"),
                "vasInfo", Map.of("serviceCode", "FW01", "serviceName", "送装一体", "serviceAppointmentTime", appointmentTime,
                        "serviceItemList", List.of(Map.of("itemCode", "I1-" + sub, "itemName", "安装", "quantity", 1),
                                Map.of("itemCode", "I2-" + sub, "itemName", "调试", "quantity", 1))),
                "goodsInfoList", List.of(Map.of("goodsUrl", "http://example.com/goods/" + sub)));
    }

    /** 推送通知并跑接单任务，返回生成的订单ID */
    private Long intake(String sub, long appointmentTime) throws Exception {
        // Order rows come only from the job run, so the lookup must follow it; queryForObject
        // fails if the sub code matches no order or more than one.
        assertTrue(push(NOTIFY, notifyBody(sub, appointmentTime), SECRET).getBooleanValue("success"));
        xxlJobHandler.requestDataTaskJobHandler();
        return jdbc.queryForObject("select id from ord_order where sub_order_code = ?", Long.class, sub);
    }

    private int count(String sql, Object... args) {
        // count(*) is never null, so unboxing the Integer into int is safe here.
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    private List<JSONObject> gatewayMessages(String sub) throws Exception {
        // Reads every message the stub has recorded and keeps those whose content carries this sub
        // code; callers rely on the list order, taking get(0) as the booking callback and get(1)
        // as the finish callback.
        String body = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:18081/messages")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        return JSONArray.parseArray(body, JSONObject.class).stream()
                .filter(m -> sub.equals(m.getJSONObject("content").getString("subOrderCode"))).collect(Collectors.toList());
    }

    @Test
    void notifyIsQueuedAndTheJobTurnsTasksIntoOrders() throws Exception {
        // Prefix letters keep each test's codes apart; the nanoTime suffix keeps runs apart.
        String sub = "N" + System.nanoTime();
        assertTrue(push(NOTIFY, notifyBody(sub, System.currentTimeMillis() + DAY), SECRET).getBooleanValue("success"));
        // Checked before any job run: the push only queues a task with status 0 for the warehouse,
        // it creates no order yet.
        Map<String, Object> task = jdbc.queryForMap("select * from imp_request_data_task where code = ?", sub);
        assertEquals(0, task.get("status"));
        assertEquals(WAREHOUSE_ID, ((Number) task.get("warehouse_id")).longValue());

        // Signed with a different secret and under its own code, so the zero count proves the
        // refused push queued nothing.
        JSONObject refused = push(NOTIFY, notifyBody("X" + sub, 0L), "wrong-secret");
        assertFalse(refused.getBooleanValue("success"));
        assertEquals("SIGN_ERROR", refused.getString("errorCode"));
        assertEquals(0, count("select count(*) from imp_request_data_task where code = ?", "X" + sub));

        // A task with unparsable request_data is queued next to the good one, so one job run must
        // handle both and the failure must not stop the good task.
        jdbc.update("insert into imp_request_data_task (code, type, request_data, status, error_count, warehouse_id, tenant_id) values (?, 1, '{broken', 0, 0, 1, 1)", "B" + sub);
        xxlJobHandler.requestDataTaskJobHandler();

        // After the run the good task moves from status 0 to 1.
        assertEquals(1, jdbc.queryForObject("select status from imp_request_data_task where code = ?", Integer.class, sub));
        Map<String, Object> order = jdbc.queryForMap("select * from ord_order where sub_order_code = ?", sub);
        Long orderId = ((Number) order.get("id")).longValue();
        assertEquals("M-" + sub, order.get("main_order_code"));
        assertEquals("珞喻路1号", order.get("address"));
        // Counts follow notifyBody: one goods entry gives one item, and the two service items give
        // two order vas rows and two doc_vas_info rows keyed by item code.
        assertEquals(1, count("select count(*) from ord_order_item where order_id = ?", orderId));
        assertNotNull(jdbc.queryForObject("select service_order_no from ord_order_service_list where order_id = ?", String.class, orderId));
        assertEquals(2, count("select count(*) from ord_order_vas_info where order_id = ?", orderId));
        assertEquals(2, count("select count(*) from doc_vas_info where item_code in (?, ?)", "I1-" + sub, "I2-" + sub));

        // The broken task ends with status 2, an error count of 1 and a stored reason.
        Map<String, Object> failed = jdbc.queryForMap("select * from imp_request_data_task where code = ?", "B" + sub);
        assertEquals(2, failed.get("status"));
        assertEquals(1, failed.get("error_count"));
        assertNotNull(failed.get("error_reason"));
    }

    @Test
    void cancelMarksTheFoundOrderAndRefusesUnknownOrPastOnes() throws Exception {
        String sub = "C" + System.nanoTime();
        // One order with its appointment a day ahead and one two days in the past, so the same
        // cancel call can be accepted and refused.
        Long orderId = intake(sub, System.currentTimeMillis() + DAY);
        Long pastId = intake("P" + sub, System.currentTimeMillis() - 2 * DAY);

        // The cancel reason is sent under the key "reson".
        JSONObject ok = push(CANCEL, Map.of("mainOrderCode", "M-" + sub, "subOrderCode", sub, "reson", "客户取消"), SECRET);
        assertTrue(ok.getBooleanValue("success"));
        // Cancelling keeps the order row: the order's is_cancel is the string "1", while the
        // service list's is_cancel reads as integer 1.
        assertEquals(1, count("select count(*) from ord_order where sub_order_code = ?", sub));
        Map<String, Object> order = jdbc.queryForMap("select * from ord_order where id = ?", orderId);
        assertEquals("1", order.get("is_cancel"));
        assertEquals("客户取消", order.get("cancel_reason"));
        assertEquals(1, jdbc.queryForObject("select is_cancel from ord_order_service_list where order_id = ?", Integer.class, orderId));

        // A sub code that matches no order yields the not-found message.
        JSONObject unknown = push(CANCEL, Map.of("mainOrderCode", "M-" + sub, "subOrderCode", "none", "reson", "x"), SECRET);
        assertEquals("取消失败，未找到订单", unknown.getString("errorMsg"));
        // The order whose appointment has passed is refused and its cancel_reason stays null.
        JSONObject past = push(CANCEL, Map.of("mainOrderCode", "M-P" + sub, "subOrderCode", "P" + sub, "reson", "x"), SECRET);
        assertFalse(past.getBooleanValue("success"));
        assertEquals("取消失败，只允许在预约时间前一天取消", past.getString("errorMsg"));
        assertNull(jdbc.queryForObject("select cancel_reason from ord_order where id = ?", String.class, pastId));
    }

    @Test
    void callbacksAreSentToTheGatewayRetriedAndFinishTheServiceList() throws Exception {
        String sub = "V" + System.nanoTime();
        Long orderId = intake(sub, System.currentTimeMillis() + DAY);
        Long serviceId = book(orderId);

        // 只让本单的消息到期，别处留下的消息不掺进这次任务
        jdbc.update("update sys_invoke_msg set next_invoke_time = date_add(now(), interval 1 day) where ref_id <> ?", orderId);
        // 网关以签名错误应答：失败次数和下次调用时间增加，日志记为错误
        pacClientUtil.setSecretKey("wrong-secret");
        // The finally block restores the key even if the job throws, so later tests are not left
        // signing with the wrong secret.
        try {
            xxlJobHandler.vasCallbackJobHandler();
        } finally {
            pacClientUtil.setSecretKey(SECRET);
        }
        // One failed call: fail_count becomes 1, next_invoke_time is pushed into the future and
        // the log row is marked as an error with the gateway's message.
        Map<String, Object> msg = jdbc.queryForMap("select * from sys_invoke_msg where ref_id = ?", orderId);
        assertEquals(1, msg.get("fail_count"));
        assertTrue(((Date) msg.get("next_invoke_time")).after(new Date()));
        Map<String, Object> log = jdbc.queryForMap("select * from sys_invoke_log where ref_id = ?", orderId);
        assertEquals(Constants.YesNo.YES.getValue(), log.get("is_error"));
        assertEquals("签名校验失败", log.get("result_msg"));
        // The stub records nothing for a call it refused.
        assertTrue(gatewayMessages(sub).isEmpty());

        // 重调成功：消息删除，日志更新
        assertEquals(200, getJson("/system/invokeLog/reInvoke/" + log.get("id")).getIntValue("code"));
        // A successful re-invoke deletes the queued message and turns the same log row to
        // not-error instead of adding a new one.
        assertEquals(0, count("select count(*) from sys_invoke_msg where ref_id = ?", orderId));
        assertEquals(Constants.YesNo.NO.getValue(), jdbc.queryForObject("select is_error from sys_invoke_log where id = ?", Integer.class, log.get("id")));
        // The first recorded message is the booking callback; its fields come from the order codes
        // and from the worker name and phone given in book.
        JSONObject sent = gatewayMessages(sub).get(0);
        assertEquals("CAINIAO_TMW_LASTMILE_VAS_CALLBACK", sent.getString("msgType"));
        JSONObject content = sent.getJSONObject("content");
        assertEquals("M-" + sub, content.getString("mainOrderCode"));
        assertEquals(sub, content.getString("logisticsOrderCode"));
        assertEquals("distributionSuccess", content.getString("status"));
        assertEquals("WMS_CP", content.getString("operator"));
        // Times travel as epoch milliseconds, so the stored appointment time must convert to
        // exactly the value sent.
        assertEquals(jdbc.queryForObject("select appointment_time from ord_order_service_list where id = ?", Date.class, serviceId).getTime(), content.getLongValue("appointmentTime"));
        assertEquals("李师傅", content.getJSONObject("operatorContactInfo").getString("name"));
        assertEquals("13900000000", content.getJSONObject("operatorContactInfo").getString("phone"));

        // 完结并上传回单：照片打包进对象存储，回传 201，服务单完结
        Long callbackId = finishAndUpload(orderId, serviceId, sub);

        // This run sends the finish callback queued by finishAndUpload; afterwards no message
        // remains and the order has two successful log rows, the re-invoked one and this one.
        xxlJobHandler.vasCallbackJobHandler();
        assertEquals(0, count("select count(*) from sys_invoke_msg where ref_id = ?", orderId));
        assertEquals(2, count("select count(*) from sys_invoke_log where ref_id = ? and is_error = ?", orderId, Constants.YesNo.NO.getValue()));
        // The receipt is stored as a zip, and the finish message's pictureUrl must equal that
        // stored URL.
        String uploadUrl = jdbc.queryForObject("select upload_url from ord_vas_callback where id = ?", String.class, callbackId);
        assertTrue(uploadUrl.endsWith(".zip"));
        JSONObject finished = gatewayMessages(sub).get(1).getJSONObject("content");
        assertEquals("201", finished.getString("statusCode"));
        assertEquals("finishSuccess", finished.getString("status"));
        assertEquals(uploadUrl, finished.getString("pictureUrl"));
        assertEquals(jdbc.queryForObject("select finish_time from ord_order_service_list where id = ?", Date.class, serviceId).getTime(), finished.getLongValue("finishTime"));
        // The service list is marked finished once the finish callback has gone out.
        assertEquals(Constants.isFinish.YES.getValue(), jdbc.queryForObject("select is_finish from ord_order_service_list where id = ?", Integer.class, serviceId));
    }

    /** 审核并预约服务单，返回服务单ID */
    private Long book(Long orderId) throws Exception {
        // The order must have exactly one service row, or queryForObject fails.
        Long serviceId = jdbc.queryForObject("select id from ord_order_service_list where order_id = ?", Long.class, orderId);
        // Verification must come before the appointment; the worker name and phone given here are
        // what the booking callback later carries.
        assertEquals(200, getJson("/order/serviceList/verify/" + serviceId).getIntValue("code"));
        assertEquals(200, putJson("/order/serviceList/appointment", Map.of("id", serviceId, "appointmentTime", "2030-01-02 10:30:00",
                "appointmentEndTime", "2030-01-02 12:00:00", "workerId", 1, "workerNo", "W01", "workerName", "李师傅", "contactPhone", "13900000000")).getIntValue("code"));
        return serviceId;
    }

    /** 正常完结，放上一张以 photo 为名和内容的照片并上传回单，返回回单ID */
    private Long finishAndUpload(Long orderId, Long serviceId, String photo) throws Exception {
        // A normal finish creates the ord_vas_callback row looked up below.
        assertEquals(200, putJson("/order/serviceList/normalFinish", Map.of("id", serviceId, "finishTime", "2030-01-02 11:45:00")).getIntValue("code"));
        // The photo's name and content are both the sub code, so each zip can be matched to its
        // own order.
        String photoUrl = MinioUtil.uploadFile("wms", "photos/" + photo + ".jpg",
                new MockMultipartFile("file", photo + ".jpg", "image/jpeg", photo.getBytes(StandardCharsets.UTF_8)));
        Long callbackId = jdbc.queryForObject("select id from ord_vas_callback where order_id = ?", Long.class, orderId);
        // The photo URL is attached to the receipt before the upload call.
        assertEquals(200, putJson("/order/vasCallback", Map.of("id", callbackId, "fileUrls", photoUrl)).getIntValue("code"));
        assertEquals(200, getJson("/order/vasCallback/upload/" + callbackId).getIntValue("code"));
        return callbackId;
    }

    @Test
    void receiptsSentInOneRunLandInZipsNamedByTheirOwnOrderNumbers() throws Exception {
        String sub = "R" + System.nanoTime();
        // Two orders go through one callback run to show each receipt gets its own zip.
        List<String> subs = List.of(sub + "A", sub + "B");
        List<Long> orderIds = new java.util.ArrayList<>();
        for (String s : subs) {
            Long orderId = intake(s, System.currentTimeMillis() + DAY);
            orderIds.add(orderId);
            finishAndUpload(orderId, book(orderId), s);
        }
        // Only these two orders' messages stay due for the run.
        jdbc.update("update sys_invoke_msg set next_invoke_time = date_add(now(), interval 1 day) where ref_id not in (?, ?)", orderIds.get(0), orderIds.get(1));
        xxlJobHandler.vasCallbackJobHandler();

        for (int i = 0; i < 2; i++) {
            String orderCode = jdbc.queryForObject("select order_code from ord_order where id = ?", String.class, orderIds.get(i));
            assertNotNull(orderCode);
            String uploadUrl = jdbc.queryForObject("select upload_url from ord_vas_callback where order_id = ?", String.class, orderIds.get(i));
            // The zip path holds the order's own order_code followed by "-", and the zip contains
            // only that order's single photo.
            assertTrue(uploadUrl.contains("/" + orderCode + "-"), uploadUrl);
            assertEquals(Map.of(subs.get(i) + ".jpg", subs.get(i)), zipEntries(uploadUrl));
            // get(1) is the finish callback, after the booking callback at get(0).
            assertEquals(uploadUrl, gatewayMessages(subs.get(i)).get(1).getJSONObject("content").getString("pictureUrl"));
        }
    }

    @Test
    void aCallbackWhoseOrderIsGoneFailsAndItsLogKeepsWhy() throws Exception {
        Long orderId = intake("G" + System.nanoTime(), System.currentTimeMillis() + DAY);
        book(orderId);
        // Deleting the order after booking leaves a queued callback that points at a missing
        // order.
        jdbc.update("delete from ord_order where id = ?", orderId);
        // Every other message is pushed a day ahead so the run handles only this one and its copy.
        jdbc.update("update sys_invoke_msg set next_invoke_time = date_add(now(), interval 1 day) where ref_id <> ?", orderId);
        // 后面的运行中仓库 92 也有一条同样的消息：仓库 1 失败后它照样被调用
        jdbc.update("insert into sys_warehouse (id, tenant_id, warehouse_name, status) values (92, 1, '二号仓', '0')");
        // The copy is identical except for warehouse 92, so both warehouses hold a due message for
        // the same order.
        jdbc.update("insert into sys_invoke_msg (msg_type, exp_name, ref_id, ref_no, exp_args, fail_count, next_invoke_time, tenant_id, warehouse_id) "
                + "select msg_type, exp_name, ref_id, ref_no, exp_args, fail_count, next_invoke_time, tenant_id, 92 from sys_invoke_msg where ref_id = ?", orderId);
        // The run is expected to throw; the finally block removes the messages and warehouse 92
        // whatever happens, so later runs do not meet them.
        try {
            assertThrows(RuntimeException.class, xxlJobHandler::vasCallbackJobHandler);
        } finally {
            jdbc.update("delete from sys_invoke_msg where ref_id = ?", orderId);
            jdbc.update("delete from sys_warehouse where id = 92");
        }
        // Both warehouses got a log row, so the failure in warehouse 1 did not stop the call for
        // warehouse 92.
        assertEquals(List.of(1L, 92L), jdbc.queryForList("select warehouse_id from sys_invoke_log where ref_id = ? order by warehouse_id", Long.class, orderId));
        Map<String, Object> log = jdbc.queryForMap("select * from sys_invoke_log where ref_id = ? and warehouse_id = 1", orderId);
        assertEquals(Constants.YesNo.YES.getValue(), log.get("is_error"));
        // The failure log keeps the exception's name in result_msg, and the assertion prints that
        // text if it is missing.
        assertTrue(String.valueOf(log.get("result_msg")).contains("NullPointerException"), String.valueOf(log.get("result_msg")));
    }
}
