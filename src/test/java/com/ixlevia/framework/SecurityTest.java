/*
 * Checks request security end to end through MockMvc. It covers the token filter answering 401,
 * role and permission checks for a freshly created non-admin user, the operation log written for
 * an annotated delete, and a service exception turned into an error result. send attaches a bearer
 * token only when one is given, so one helper makes both anonymous and authenticated calls.
 * getJson and deleteJson from the base class always use the admin token.
 */
package com.ixlevia.framework;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.zendato.WebTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 令牌过滤、@ss.hasPermi 鉴权、操作日志与异常返回
 */
class SecurityTest extends WebTestBase {

    private JSONObject send(MockHttpServletRequestBuilder builder, String token) throws Exception {
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        return JSON.parseObject(mvc.perform(builder).andReturn().getResponse().getContentAsString());
    }

    @Test
    void requestWithoutValidTokenIsRefused() throws Exception {
        // No token and an unknown token both get 401, while the admin token reaches the same list
        // endpoint with 200.
        assertEquals(401, send(get("/getInfo"), null).getIntValue("code"));
        assertEquals(401, send(get("/system/sequence/list"), "no-such-token").getIntValue("code"));
        assertEquals(200, getJson("/system/sequence/list").getIntValue("code"));
    }

    @Test
    void permissionsOfNonAdminUser() throws Exception {
        // The user and the role are deleted first so a rerun does not collide with rows left from
        // a previous run.
        jdbc.update("delete from sys_user where user_name = 'operator'");
        jdbc.update("insert into sys_user (tenant_id, user_name, password, status, del_flag, pwd_time) values (1, 'operator', ?, '0', '0', now())",
                new BCryptPasswordEncoder().encode("op123456"));
        Long userId = jdbc.queryForObject("select user_id from sys_user where user_name = 'operator'", Long.class);
        jdbc.update("delete from sys_role where role_key = 'sequence'");
        jdbc.update("insert into sys_role (tenant_id, role_name, role_key, status, del_flag) values (1, '序列号员', 'sequence', '0', '0')");
        Long roleId = jdbc.queryForObject("select role_id from sys_role where role_key = 'sequence'", Long.class);
        jdbc.update("insert into sys_user_role (user_id, role_id) values (?, ?)", userId, roleId);
        // The role receives exactly these two menu rows; the assertions below expect them to grant
        // only system:sequence:list and a router tree of one top-level entry with one child.
        jdbc.update("insert into sys_role_menu (role_id, menu_id) values (?, 1), (?, 100)", roleId, roleId);
        String token = login("operator", "op123456", TENANT_CODE, WAREHOUSE_ID).getString("token");

        JSONObject info = send(get("/getInfo"), token);
        assertEquals(JSON.parseArray("[\"sequence\"]"), info.getJSONArray("roles"));
        assertEquals(JSON.parseArray("[\"system:sequence:list\"]"), info.getJSONArray("permissions"));
        assertEquals(200, send(get("/system/sequence/list"), token).getIntValue("code"));
        JSONObject denied = send(get("/system/export/list"), token);
        // The token is valid but lacks the export list permission, so the answer is 403 and not
        // 401.
        assertEquals(403, denied.getIntValue("code"));

        JSONObject system = send(get("/getRouters/PC"), token).getJSONArray("data").getJSONObject(0);
        assertEquals(1, send(get("/getRouters/PC"), token).getJSONArray("data").size());
        assertEquals(1, system.getJSONArray("children").size());
    }

    @Test
    void annotatedCallWritesOperationLog() throws Exception {
        jdbc.update("delete from sys_oper_log");
        deleteJson("/system/sequence/987654");
        Map<String, Object> row = null;
        // The log row may appear only after the response has returned, so the table is polled up
        // to 20 times at 100 ms, about 2 seconds, before the assertion fails.
        for (int i = 0; i < 20 && row == null; i++) {
            Thread.sleep(100);
            row = jdbc.queryForList("select * from sys_oper_log").stream().findFirst().orElse(null);
        }
        assertNotNull(row);
        assertEquals("序列号管理", row.get("title"));
        assertEquals(3, ((Number) row.get("business_type")).intValue());
        assertEquals("admin", row.get("oper_name"));
        assertEquals("DELETE", row.get("request_method"));
        assertEquals("/system/sequence/987654", row.get("oper_url"));
        // The expected parameter text wraps the single path id in two array levels.
        assertEquals("[[987654]]", row.get("oper_param"));
    }

    @Test
    void serviceExceptionComesBackAsError() throws Exception {
        // Sent without a token; the unknown user name makes the service fail, and the caller must
        // receive code 500 with the service's message instead of an exception.
        JSONObject result = send(get("/getWarehouseListForLogin").param("tenantCode", TENANT_CODE).param("userName", "nobody"), null);
        assertEquals(500, result.getIntValue("code"));
        assertEquals("用户不存在", result.getString("msg"));
    }
}
