/*
 * Covers system management endpoints and the services behind scheduled jobs: the warehouse list,
 * export records, invoke logs and messages, and the parameter cache. Each test seeds its own rows
 * with jdbc, then calls endpoints through the WebTestBase helpers or calls services directly,
 * checks the tables afterwards and removes its rows in finally. Many checks depend on the current
 * tenant and warehouse. Endpoint results are filtered to them. Service calls made directly read
 * them from SecurityUtils on the test thread, which must be cleared afterwards so later tests on
 * that thread are unaffected. The config test relies on reads going through a cache that only sees
 * database changes after resetConfigCache.
 */
package com.zendato.web.system;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.ixlevia.common.core.domain.entity.Warehouse;
import com.ixlevia.common.enums.ConfigKeyEnum;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.config.ConfigCache;
import com.ixlevia.common.utils.config.ConfigKeys;
import com.ixlevia.common.utils.config.ConfigLevel;
import com.ixlevia.system.domain.InvokeLog;
import com.ixlevia.system.domain.dto.InvokeMsgDTO;
import com.ixlevia.system.service.IInvokeLogService;
import com.ixlevia.system.service.IInvokeMsgService;
import com.ixlevia.system.service.ISysConfigService;
import com.ixlevia.system.service.IWarehouseService;
import com.ixlevia.system.util.SysConfigUtil;
import com.zendato.WebTestBase;
import org.apache.commons.lang3.tuple.MutablePair;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 系统管理：仓库列表、导出记录、调用日志与消息（含消息队列取数规则）、参数缓存
 */
class SystemJobsTest extends WebTestBase {

    @Autowired
    private IWarehouseService warehouseService;
    @Autowired
    private IInvokeMsgService invokeMsgService;
    @Autowired
    private IInvokeLogService invokeLogService;
    @Autowired
    private ISysConfigService configService;
    /**
     * Lets the test place a value straight into the cache for a given scope.
     */
    @Autowired
    private ConfigCache configCache;

    /** 代码中没有租户级别的参数，用它验证租户级别的缓存键 */
    enum TenantKey implements ConfigKeyEnum {
        /**
         * Level TENANT makes lookups depend on the current tenant, and defaultValue is what a
         * tenant without a cached entry reads.
         */
        TENANT_FLAG;
        public String label() { return "租户参数"; }
        public ConfigLevel level() { return ConfigLevel.TENANT; }
        public String enumName() { return name(); }
        public String defaultValue() { return "default"; }
        public String configCode() { return "test.tenant.flag"; }
    }

    /**
     * Passes the whole response as the failure message so a non-200 result shows its msg.
     */
    private static void ok(JSONObject result) {
        assertEquals(200, result.getIntValue("code"), result.toJSONString());
    }

    @Test
    void warehouseList() throws Exception {
        // Warehouse 91 is in tenant 1 with status '1', and 92 is in tenant 2 with status '0'. The
        // list shows only warehouse 1, so it keeps the current tenant's warehouses with status
        // '0'. getRunningWh returns 1 and 92 across tenants and still drops 91.
        jdbc.update("insert into sys_warehouse (id, tenant_id, warehouse_name, status) values (91, 1, '停用仓', '1'), (92, 2, '他租户仓', '0')");
        try {
            JSONArray list = getJson("/system/warehouse/getWarehouseList").getJSONArray("data");
            assertEquals(List.of(1L), list.stream().map(o -> ((JSONObject) o).getLong("id")).collect(Collectors.toList()));
            assertEquals("默认仓库", list.getJSONObject(0).getString("warehouseName"));
            // 定时任务取所有租户运行中的仓库
            assertEquals(List.of(1L, 92L), warehouseService.getRunningWh().stream().map(Warehouse::getId).collect(Collectors.toList()));
        } finally {
            jdbc.update("delete from sys_warehouse where id in (91, 92)");
        }
    }

    @Test
    void exportRecords() throws Exception {
        // Copies user 1's stored password hash so the new user signs in with the same password as
        // admin further down.
        jdbc.update("insert into sys_user (user_id, tenant_id, user_name, nick_name, password, default_wh_id, status, del_flag, pwd_time) "
                + "select 900, 1, 'sys_exporter', '导出员', password, 1, '0', '0', now() from sys_user where user_id = 1");
        jdbc.update("insert into sys_role (role_id, tenant_id, role_name, role_key) values (900, 1, '导出员', 'exporter')");
        jdbc.update("insert into sys_user_role values (900, 900)");
        // Button menu under menu 101 that carries the export permission; the role is given both
        // 101 and this button.
        jdbc.update("insert into sys_menu (menu_id, menu_name, parent_id, menu_type, perms) values (900, '导出', 101, 'F', 'system:export:export')");
        jdbc.update("insert into sys_role_menu values (900, 101), (900, 900)");
        // Links the user to warehouse 1 for the login below, which names a warehouse.
        jdbc.update("insert into sys_user_warehouse (user_id, warehouse_id, warehouse_name, tenant_id) values (900, 1, '默认仓库', 1)");
        // The exporter's and another user's records are in warehouse 1, and a second exporter
        // record is in warehouse 2; all three names contain 的, like the admin record added next.
        jdbc.update("insert into sys_export (name, status, create_by, warehouse_id) values ('导出员的', 0, 'sys_exporter', 1), ('别人的', 0, 'other', 1), ('他仓的', 0, 'sys_exporter', 2)");
        try {
            ok(postJson("/system/export", Map.of("name", "管理员的", "fileType", ".xlsx", "status", 3)));
            long id = jdbc.queryForObject("select id from sys_export where name = '管理员的'", Long.class);
            // create_by comes from the logged-in user, admin, not from the request body.
            assertEquals("admin", jdbc.queryForObject("select create_by from sys_export where id = ?", String.class, id));
            // 3 = the admin's, the exporter's and the other user's records of warehouse 1: the
            // warehouse 2 row is filtered out, while admin still sees other users' records.
            assertEquals(3, getJson("/system/export/list?name=的").getIntValue("total"));

            // Signs in as the new user so the next calls run under its token instead of the
            // default admin one.
            String exporterToken = login("sys_exporter", "admin123", TENANT_CODE, WAREHOUSE_ID).getString("token");
            JSONObject own = JSON.parseObject(mvc.perform(get("/system/export/list").header("Authorization", "Bearer " + exporterToken))
                    .andReturn().getResponse().getContentAsString());
            // Only the exporter's warehouse 1 record remains, so the non-admin list drops other
            // users' records as well as other warehouses.
            assertEquals(1, own.getIntValue("total"), own.toJSONString());
            assertEquals("导出员的", own.getJSONArray("rows").getJSONObject(0).getString("name"));
            // 导出表格同列表：非管理员只含自己建的记录
            byte[] ownExcel = mvc.perform(post("/system/export/export").header("Authorization", "Bearer " + exporterToken)).andReturn().getResponse().getContentAsByteArray();
            // Reading without a model class skips the header row, so size 1 means one data row.
            List<Object> ownRows = EasyExcel.read(new ByteArrayInputStream(ownExcel)).sheet().doReadSync();
            assertEquals(1, ownRows.size());
            assertTrue(ownRows.get(0).toString().contains("导出员的"), ownRows.toString());

            ok(putJson("/system/export", Map.of("id", id, "name", "管理员的2")));
            assertEquals("管理员的2", getJson("/system/export/" + id).getJSONObject("data").getString("name"));

            // Unlike the module exports further down, which queue a record, this export returns
            // the workbook in the response.
            MockHttpServletResponse excel = mvc.perform(auth(post("/system/export/export").param("name", "管理员的2"))).andReturn().getResponse();
            assertEquals(200, excel.getStatus());
            byte[] body = excel.getContentAsByteArray();
            // An xlsx file is a zip archive, so its first two bytes are PK.
            assertTrue(body.length > 0 && body[0] == 'P' && body[1] == 'K');

            // 失败记录可重置为待导出；导出成功的不能重置
            jdbc.update("update sys_export set fail_count = 5 where id = ?", id);
            ok(getJson("/system/export/reset/" + id));
            assertEquals(Map.of("status", 0, "fail_count", 0), jdbc.queryForMap("select status, fail_count from sys_export where id = ?", id));
            // Status 2 is the success state, which the reset refuses.
            jdbc.update("update sys_export set status = 2 where id = ?", id);
            assertEquals("导出成功记录不可重置", getJson("/system/export/reset/" + id).getString("msg"));

            ok(deleteJson("/system/export/" + id));
            assertEquals(0, jdbc.queryForObject("select count(*) from sys_export where id = ?", Integer.class, id));
        } finally {
            // Cleanup runs in reverse order of the inserts; the admin's record is removed by the
            // delete call inside the try.
            jdbc.update("delete from sys_export where name in ('导出员的', '别人的', '他仓的')");
            jdbc.update("delete from sys_user_warehouse where user_id = 900");
            jdbc.update("delete from sys_role_menu where role_id = 900");
            jdbc.update("delete from sys_menu where menu_id = 900");
            jdbc.update("delete from sys_user_role where user_id = 900");
            jdbc.update("delete from sys_role where role_id = 900");
            jdbc.update("delete from sys_user where user_id = 900");
        }
    }

    @Test
    void invokeLogs() throws Exception {
        // SYS-LOG-1 exists in warehouses 1 and 2, and the search returns 1 row, so the list keeps
        // to the current warehouse.
        jdbc.update("insert into sys_invoke_log (msg_type, exp_name, ref_no, is_error, warehouse_id) values "
                + "(101, 'VAS_CALLBACK', 'SYS-LOG-1', 1, 1), (101, 'VAS_CALLBACK', 'SYS-LOG-2', 0, 1), (101, 'VAS_CALLBACK', 'SYS-LOG-1', 1, 2)");
        try {
            JSONObject page = getJson("/system/invokeLog/list?refNo=SYS-LOG-1");
            assertEquals(1, page.getIntValue("total"), page.toJSONString());
            assertEquals(1, page.getJSONArray("rows").getJSONObject(0).getIntValue("isError"));

            // This export queues a sys_export row and answers with its id instead of a file. The
            // row holds the producing service bean, status 0, the current warehouse, the caller
            // and the filter as JSON.
            long exportId = postJson("/system/invokeLog/export", Map.of("fileName", "调用日志", "fileType", ".xlsx", "refNo", "SYS-LOG-1")).getLongValue("data");
            Map<String, Object> row = jdbc.queryForMap("select service_bean, status, warehouse_id, create_by, condition_json from sys_export where id = ?", exportId);
            assertEquals("invokeLogServiceImpl", row.get("service_bean"));
            assertEquals(0, row.get("status"));
            assertEquals(1L, row.get("warehouse_id"));
            assertEquals("admin", row.get("create_by"));
            assertEquals("SYS-LOG-1", JSON.parseObject((String) row.get("condition_json")).getString("refNo"));

            // 待导出与导出中的任务超过 5 个时不再排队
            for (int i = 0; i < 5; i++) {
                // Together with the row queued above, six tasks are pending (0) or running (1),
                // more than five, so the next request is refused.
                jdbc.update("insert into sys_export (name, status, warehouse_id) values ('排队中', 1, 1)");
            }
            assertTrue(postJson("/system/invokeLog/export", Map.of("fileName", "调用日志")).getString("msg").contains("导出任务已超过最大限制"));
            // Removes the queued row and the five fillers in one statement.
            jdbc.update("delete from sys_export where id = ? or name = '排队中'", exportId);
        } finally {
            jdbc.update("delete from sys_invoke_log where ref_no like 'SYS-LOG-%'");
        }
    }

    @Test
    void invokeMessages() throws Exception {
        // Next invoke time is far ahead. Fail count starts at 0 and the warehouse comes from the
        // caller's context, as the row read below shows.
        ok(postJson("/system/invokeMsg", Map.of("msgType", 101, "expName", "VAS_CALLBACK", "refId", 7, "refNo", "SYS-MSG-1",
                "nextInvokeTime", "2030-01-01 00:00:00")));
        Map<String, Object> row = jdbc.queryForMap("select id, fail_count, warehouse_id from sys_invoke_msg where ref_no = 'SYS-MSG-1'");
        long id = (Long) row.get("id");
        assertEquals(0, row.get("fail_count"));
        assertEquals(1L, row.get("warehouse_id"));

        JSONObject page = getJson("/system/invokeMsg/list?refNo=SYS-MSG-1");
        assertEquals(1, page.getIntValue("total"), page.toJSONString());
        // The update sends only failCount, and the reload shows refNo kept.
        ok(putJson("/system/invokeMsg", Map.of("id", id, "failCount", 2)));
        JSONObject msg = getJson("/system/invokeMsg/" + id).getJSONObject("data");
        assertEquals(2, msg.getIntValue("failCount"));
        assertEquals("SYS-MSG-1", msg.getString("refNo"));
        // The type list is keyed by the code as a string, 101, and maps it to its name.
        assertEquals("VAS_CALLBACK", getJson("/system/invokeMsg/getMsgTypeList").getJSONObject("data").getString("101"));

        // Queued like the invoke log export, naming invokeMsgServiceImpl as the producer.
        long exportId = postJson("/system/invokeMsg/export", Map.of("fileName", "调用消息", "fileType", ".xlsx")).getLongValue("data");
        assertEquals("invokeMsgServiceImpl", jdbc.queryForObject("select service_bean from sys_export where id = ?", String.class, exportId));
        jdbc.update("delete from sys_export where id = ?", exportId);

        ok(deleteJson("/system/invokeMsg/" + id));
        assertEquals(0, jdbc.queryForObject("select count(*) from sys_invoke_msg where id = ?", Integer.class, id));
    }

    @Test
    void messageQueueForJobs() {
        // 当前仓库 1：7 条到期、1 条未到期、1 条其他类型；仓库 2 一条到期
        for (int i = 0; i < 7; i++) {
            jdbc.update("insert into sys_invoke_msg (msg_type, ref_no, next_invoke_time, warehouse_id) values (101, 'SYS-Q', date_sub(now(), interval 1 day), 1)");
        }
        jdbc.update("insert into sys_invoke_msg (msg_type, ref_no, next_invoke_time, warehouse_id) values "
                + "(101, 'SYS-Q', date_add(now(), interval 1 hour), 1), (102, 'SYS-Q', now(), 1), (101, 'SYS-Q', now(), 2)");
        SecurityUtils.setCurrentWarehouseId(1L);
        try {
            // Counted from the table rather than taken as 7, so any other due type-101 rows of
            // warehouse 1 are included.
            int dueCount = jdbc.queryForObject("select count(*) from sys_invoke_msg where msg_type = 101 and warehouse_id = 1 and next_invoke_time <= now()", Integer.class);
            // Arguments as the asserts show: message types, row limit, shard count and shard
            // index; limit 5 cuts the due rows to five.
            List<InvokeMsgDTO> due = invokeMsgService.findInvokeMsgList(List.of(101), 5, 1, 0);
            assertEquals(5, due.size());
            // Every row is from warehouse 1, the warehouse set on this thread, and each has its
            // fail count filled.
            due.forEach(m -> {
                assertEquals(1L, m.getWarehouseId());
                assertNotNull(m.getFailCount());
            });
            // Limit 100 returns exactly the due rows, leaving out the future row, the type 102 row
            // and the warehouse 2 row.
            assertEquals(dueCount, invokeMsgService.findInvokeMsgList(List.of(101), 100, 1, 0).size());
            // Shard index 1 of 2 returns only ids with id % 2 == 1, a non-empty part of the due
            // rows.
            List<InvokeMsgDTO> shard = invokeMsgService.findInvokeMsgList(List.of(101), 100, 2, 1);
            assertFalse(shard.isEmpty());
            assertTrue(shard.size() < dueCount && shard.stream().allMatch(m -> m.getId() % 2 == 1));

            // 首次调用写日志（回写 id），失败后消息记下次数、下次调用时间与日志 id
            InvokeMsgDTO msg = due.stream().filter(m -> "SYS-Q".equals(m.getRefNo())).findFirst().orElseThrow();
            InvokeLog log = new InvokeLog();
            log.setMsgId(msg.getId());
            log.setMsgType(101);
            log.setFailCount(3);
            // insert writes the generated id back into the object, which is needed as log_id
            // below.
            invokeLogService.insert(log);
            assertNotNull(log.getId());
            // Updates the message named by msgId: fail_count becomes the message's own count plus
            // one (not the log's 3), log_id is set and next_invoke_time moves about five minutes
            // ahead.
            invokeMsgService.addFailCount(log);
            Map<String, Object> row = jdbc.queryForMap("select fail_count, log_id, timestampdiff(second, now(), next_invoke_time) secs from sys_invoke_msg where id = ?", msg.getId());
            assertEquals(msg.getFailCount() + 1, row.get("fail_count"));
            assertEquals(log.getId(), row.get("log_id"));
            // The window (240, 300] seconds leaves room for time passing between the update and
            // this query.
            assertTrue(((Number) row.get("secs")).longValue() > 240 && ((Number) row.get("secs")).longValue() <= 300, row.toString());
            // That message is no longer due, so one fewer row comes back.
            assertEquals(dueCount - 1, invokeMsgService.findInvokeMsgList(List.of(101), 100, 1, 0).size());
            jdbc.update("delete from sys_invoke_log where id = ?", log.getId());
        } finally {
            // Clears the warehouse set at the start so it does not carry into other tests on this
            // thread.
            SecurityUtils.clearThreadLocal();
            jdbc.update("delete from sys_invoke_msg where ref_no = 'SYS-Q'");
        }
    }

    @Test
    void configReadThroughCache() {
        try {
            // 全局：种子为 false（默认值为 true）；库里改了要刷新缓存才生效
            assertFalse(SysConfigUtil.is(ConfigKeys.System.ACCOUNT_CAPTCHA_ON_OFF));
            jdbc.update("update sys_config set config_value = 'true' where config_key = 'sys.account.captchaOnOff'");
            // Changing the row alone leaves the cached false, and only resetConfigCache reloads
            // it.
            assertFalse(SysConfigUtil.is(ConfigKeys.System.ACCOUNT_CAPTCHA_ON_OFF));
            configService.resetConfigCache();
            assertTrue(SysConfigUtil.is(ConfigKeys.System.ACCOUNT_CAPTCHA_ON_OFF));

            // 仓库：按当前仓库取值，没有配置的仓库取默认值
            jdbc.update("update sys_config set config_value = '1' where config_key = 'cross.physics.quality.check' and warehouse_id = 1");
            configService.resetConfigCache();
            SecurityUtils.setCurrentWarehouseId(1L);
            assertEquals("1", SysConfigUtil.getCfgCache(ConfigKeys.Cross.cross_physics_quality_check));
            SecurityUtils.setCurrentWarehouseId(2L);
            assertEquals("0", SysConfigUtil.getCfgCache(ConfigKeys.Cross.cross_physics_quality_check));
            // 取全部参数时按传入的仓库取值，不按当前仓库
            assertEquals("1", configService.selectAllConfigList(1L, 1L).get("warehouse_1:cross.physics.quality.check"));

            // 租户：缓存键按当前租户区分
            configCache.setCfgCache(TenantKey.TENANT_FLAG, new MutablePair<>(null, 1L), "t1");
            SecurityUtils.setCurrentTenantId(1L);
            assertEquals("t1", SysConfigUtil.getCfgCache(TenantKey.TENANT_FLAG));
            SecurityUtils.setCurrentTenantId(2L);
            assertEquals("default", SysConfigUtil.getCfgCache(TenantKey.TENANT_FLAG));
        } finally {
            // Restores the seeded values and reloads the cache so later tests read false and 0
            // again.
            SecurityUtils.clearThreadLocal();
            jdbc.update("update sys_config set config_value = 'false' where config_key = 'sys.account.captchaOnOff'");
            jdbc.update("update sys_config set config_value = '0' where config_key = 'cross.physics.quality.check'");
            configService.resetConfigCache();
        }
    }
}
