/*
 * Shared assertions and one create, list, edit, read, export, delete round for the order and
 * master data controller tests, driven by the authenticated JSON helpers of WebTestBase.
 */
package com.zendato.web;

import com.alibaba.fastjson2.JSONObject;
import com.zendato.WebTestBase;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 订单与基础资料测试的公共步骤
 */
abstract class CrudTestSupport extends WebTestBase {

    static void ok(JSONObject result) {
        // The whole JSON answer is the failure message, so a refused call shows why.
        assertEquals(200, result.getIntValue("code"), result.toJSONString());
    }

    static void refused(JSONObject result, String msg) {
        // A refusal is any code other than 200 whose msg contains the expected fragment.
        assertNotEquals(200, result.getIntValue("code"));
        assertTrue(result.getString("msg").contains(msg), result.toJSONString());
    }

    /** 新增后按 query 查到唯一一行，返回其 id */
    long addAndFind(String base, Map<String, Object> row, String query) throws Exception {
        ok(postJson(base, row));
        JSONObject page = getJson(base + "/list?" + query);
        // The query must match only the new row; leftovers with the same values give a total above
        // 1 and fail here.
        assertEquals(1, page.getIntValue("total"), page.toJSONString());
        return page.getJSONArray("rows").getJSONObject(0).getLongValue("id");
    }

    /** 导出：返回的 id 对应一条排队中的 sys_export 记录（排队记录随即清掉，免得占满任务上限） */
    void exportQueued(String base, String serviceBean) throws Exception {
        long exportId = postJson(base + "/export", Map.of()).getLongValue("data");
        // The returned id must name a queued export record for the given service bean.
        assertEquals(serviceBean, jdbc.queryForObject("select service_bean from sys_export where id = ?", String.class, exportId));
        jdbc.update("delete from sys_export where id = ?", exportId);
    }

    /** list、add、get、edit、export、remove 走一遍 */
    long crud(String base, Map<String, Object> row, String query, String key, String value, String serviceBean) throws Exception {
        // Steps run in order: add and find, edit one field, read it back, export, delete, then the
        // same query lists nothing. The deleted row's id is returned so callers can inspect its
        // operation logs.
        long id = addAndFind(base, row, query);
        ok(putJson(base, Map.of("id", id, key, value)));
        assertEquals(value, getJson(base + "/" + id).getJSONObject("data").getString(key));
        exportQueued(base, serviceBean);
        ok(deleteJson(base + "/" + id));
        assertEquals(0, getJson(base + "/list?" + query).getIntValue("total"));
        return id;
    }
}
