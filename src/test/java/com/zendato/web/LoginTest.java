/*
 * Tests login and session endpoints: anonymous calls through MockMvc, login success and failure
 * branches, change-password signals and the logged-in user's info and menu routes. insertUser
 * writes test users straight into sys_user with BCrypt passwords and a chosen password age, and
 * Redis is read and cleared to check the password error counter and the reset sign.
 */
package com.zendato.web;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.ixlevia.common.RSAUtil;
import com.ixlevia.common.core.redis.RedisCache;
import com.ixlevia.common.utils.MessageUtils;
import com.ixlevia.common.utils.config.ConfigKeys;
import com.ixlevia.system.util.SysConfigUtil;
import com.zendato.WebTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 登录相关接口：公钥、租户校验、登录仓库、登录（含各失败分支与重置/过期码）、用户信息、路由
 */
class LoginTest extends WebTestBase {

    @Autowired
    private RedisCache redisCache;

    private JSONObject anonymous(MockHttpServletRequestBuilder builder) throws Exception {
        // Performs the request exactly as built and parses the response body as JSON.
        return JSON.parseObject(mvc.perform(builder).andReturn().getResponse().getContentAsString());
    }

    /** 新增租户1下的用户，密码以 BCrypt 保存 */
    private void insertUser(String userName, String password, String status, int pwdAgeDays) {
        // The old row is deleted first, so reruns start from the same user; pwd_time is set
        // pwdAgeDays days back, so 100 makes the password 100 days old.
        jdbc.update("delete from sys_user where user_name = ?", userName);
        jdbc.update("insert into sys_user (tenant_id, user_name, nick_name, password, status, del_flag, pwd_time) "
                        + "values (1, ?, ?, ?, ?, '0', date_sub(now(), interval ? day))",
                userName, userName, new BCryptPasswordEncoder().encode(password), status, pwdAgeDays);
    }

    @Test
    void anonymousEndpoints() throws Exception {
        JSONObject key = anonymous(get("/getPublicKey"));
        // The served public key must be the one RSAUtil holds.
        assertEquals(RSAUtil.rsa.getPublicKeyBase64(), key.getString("publicKey"));
        assertEquals(200, anonymous(get("/getGitProperties")).getIntValue("code"));

        JSONObject tenant = anonymous(post("/checkTenantCode").param("tenantCode", TENANT_CODE));
        // The known tenant code resolves to tenant 1; an unknown one gets code 500 and its
        // message.
        assertEquals(1L, tenant.getJSONObject("data").getLongValue("id"));
        JSONObject unknown = anonymous(post("/checkTenantCode").param("tenantCode", "NOPE"));
        assertEquals(500, unknown.getIntValue("code"));
        assertEquals("租户不存在", unknown.getString("msg"));

        JSONObject warehouses = anonymous(get("/getWarehouseListForLogin").param("tenantCode", TENANT_CODE).param("userName", "admin"));
        // For admin both the first listed warehouse and the default warehouse are the test
        // warehouse.
        assertEquals(WAREHOUSE_ID, warehouses.getJSONObject("data").getJSONArray("warehouseList").getJSONObject(0).getLongValue("warehouseId"));
        assertEquals(WAREHOUSE_ID, warehouses.getJSONObject("data").getLongValue("userDefId"));
    }

    @Test
    void loginAndLoginLog() throws Exception {
        // The login log is cleared so the row read below can only come from this login.
        jdbc.update("delete from sys_logininfor");
        JSONObject ok = login("admin", "admin123", TENANT_CODE, WAREHOUSE_ID);
        assertEquals(200, ok.getIntValue("code"));
        assertFalse(ok.getString("token").isEmpty());
        // A normal login carries no res_code; the password-change cases below do.
        assertNull(ok.get("res_code"));
        // The log row is written asynchronously, so awaitString polls for it.
        assertEquals("0", awaitString("select status from sys_logininfor where user_name = 'admin'"));
        assertNotNull(jdbc.queryForObject("select login_date from sys_user where user_id = 1", Object.class));
    }

    @Test
    void loginFailures() throws Exception {
        // The error counter is cleared first, so the two failed logins read as 1 and then 2.
        redisCache.deleteObject("pwd_err_cnt:admin");
        JSONObject wrong = login("admin", "bad-password", TENANT_CODE, WAREHOUSE_ID);
        assertEquals(500, wrong.getIntValue("code"));
        assertEquals(MessageUtils.message("user.password.not.match"), wrong.getString("msg"));
        assertEquals(1, (Integer) redisCache.getCacheObjectByKey("pwd_err_cnt:admin"));
        login("admin", "bad-password", TENANT_CODE, WAREHOUSE_ID);
        assertEquals(2, (Integer) redisCache.getCacheObjectByKey("pwd_err_cnt:admin"));

        // A missing tenant and a null warehouse are refused with their own messages.
        assertEquals("租户NOPE不存在", login("admin", "admin123", "NOPE", WAREHOUSE_ID).getString("msg"));
        assertEquals("仓库不能为空", login("admin", "admin123", TENANT_CODE, null).getString("msg"));

        // 以库中的 BCrypt 密文当密码登录被拒，密文不变，原密码照常可用
        insertUser("hashpwd", "pass1234", "0", 0);
        String stored = jdbc.queryForObject("select password from sys_user where user_name = 'hashpwd'", String.class);
        assertEquals(MessageUtils.message("user.password.not.match"), login("hashpwd", stored, TENANT_CODE, WAREHOUSE_ID).getString("msg"));
        assertEquals(stored, jdbc.queryForObject("select password from sys_user where user_name = 'hashpwd'", String.class));
        assertEquals(200, login("hashpwd", "pass1234", TENANT_CODE, WAREHOUSE_ID).getIntValue("code"));

        // Status "1" users are refused with a message containing the disabled wording.
        insertUser("disabled", "pass1234", "1", 0);
        JSONObject disabled = login("disabled", "pass1234", TENANT_CODE, WAREHOUSE_ID);
        assertEquals(500, disabled.getIntValue("code"));
        assertTrue(disabled.getString("msg").contains("已停用"));
    }

    @Test
    void loginAskingForPasswordChange() throws Exception {
        // Logging in with the configured initial password yields res_code 1001 and a reset_sign
        // equal to the one stored in Redis.
        String initPassword = SysConfigUtil.getCfgCache(ConfigKeys.System.USER_INIT_PASSWORD);
        insertUser("initpwd", initPassword, "0", 0);
        JSONObject reset = login("initpwd", initPassword, TENANT_CODE, WAREHOUSE_ID);
        assertEquals(1001, reset.getIntValue("res_code"));
        assertEquals(reset.getString("reset_sign"), redisCache.getCacheObjectByKey("reset_sign:initpwd"));

        // A password set 100 days ago yields res_code 1002.
        insertUser("oldpwd", "pass1234", "0", 100);
        assertEquals(1002, login("oldpwd", "pass1234", TENANT_CODE, WAREHOUSE_ID).getIntValue("res_code"));
    }

    @Test
    void infoAndRouters() throws Exception {
        JSONObject info = getJson("/getInfo");
        assertEquals("admin", info.getJSONObject("user").getString("userName"));
        // The user object comes back without a password field.
        assertNull(info.getJSONObject("user").get("password"));
        assertTrue(info.getJSONArray("roles").contains("admin"));
        assertTrue(info.getJSONArray("permissions").contains("*:*:*"));
        assertEquals(WAREHOUSE_ID, info.getLongValue("currentWarehouseId"));
        assertEquals(WAREHOUSE_ID, info.getJSONObject("warehouse").getLongValue("id"));

        JSONObject routers = getJson("/getRouters/PC");
        // The first route is the system menu; its first child has no children, so buttons are left
        // out of routes.
        JSONObject system = routers.getJSONArray("data").getJSONObject(0);
        assertEquals("/system", system.getString("path"));
        assertEquals("Layout", system.getString("component"));
        JSONObject sequence = system.getJSONArray("children").getJSONObject(0);
        assertEquals("序列号管理", sequence.getJSONObject("meta").getString("title"));
        assertEquals("system/sequence/index", sequence.getString("component"));
        // 按钮不进入路由
        assertNull(sequence.get("children"));
        // The RF route list is empty for this data.
        assertTrue(getJson("/getRouters/RF").getJSONArray("data").isEmpty());
    }

    /** 异步写入的日志：最多等待2秒 */
    private String awaitString(String sql) throws InterruptedException {
        // At most 20 tries 100 ms apart, about 2 seconds; it returns null if no row appears, which
        // then fails the caller's assertion.
        for (int i = 0; i < 20; i++) {
            var rows = jdbc.queryForList(sql, String.class);
            if (!rows.isEmpty()) {
                return rows.get(0);
            }
            Thread.sleep(100);
        }
        return null;
    }
}
