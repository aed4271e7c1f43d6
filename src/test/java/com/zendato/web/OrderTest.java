/*
 * Runs the shared CRUD round for an order and for its item, vas info and service log parts; the
 * parts are created against id 8001, and no order with that id is created here.
 */
package com.zendato.web;

import org.junit.jupiter.api.Test;

import java.util.Map;

class OrderTest extends CrudTestSupport {

    @Test
    void orderPartsCrud() throws Exception {
        crud("/order/order", Map.of("mainOrderCode", "OT-M1", "subOrderCode", "OT-S1", "consignee", "张三"),
                "mainOrderCode=OT-M1", "consignee", "李四", "orderServiceImpl");
        crud("/order/item", Map.of("orderId", 8001, "goodsUrl", "http://a/1"),
                "orderId=8001", "goodsUrl", "http://a/2", "orderItemServiceImpl");
        crud("/order/vasInfo", Map.of("orderId", 8001, "itemCode", "OT-I1", "itemName", "安装", "quantity", 1),
                "orderId=8001", "itemName", "拆旧", "orderVasInfoServiceImpl");
        crud("/order/serviceLog", Map.of("serviceId", 8001, "operateType", "VERIFIED", "operateLog", "服务单已审核"),
                "serviceId=8001", "operateLog", "改过", "orderServiceOperateLogServiceImpl");
    }
}
