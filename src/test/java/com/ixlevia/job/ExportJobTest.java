/*
 * Tests excelExportJobHandler by queuing rows in sys_export and firing the job through the trigger
 * helper in JobSchedulerTest. seed clears sys_export and gives each of the ten export services at
 * least one row in its table, with the order child tables pointing at one fixed order. clean
 * removes the seeded rows by their create_by marker. queue inserts a request and returns its id,
 * runJob triggers the handler and requires handle code 200, and export reads the row back so tests
 * can check status, path, counts and file contents.
 */
package com.ixlevia.job;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson2.JSONObject;
import com.ixlevia.common.config.WmsConfig;
import com.ixlevia.common.constant.Constants.ExportStatus;
import com.ixlevia.job.config.XxlJobConfig;
import com.zendato.WebTestBase;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 表格导出任务 excelExportJobHandler：排队的导出记录由各自的导出服务写成文件
 */
class ExportJobTest extends WebTestBase {
    /**
     * Written to create_by on every seeded row so clean deletes exactly these rows and nothing
     * else in the shared tables.
     */
    private static final String MARK = "export-test";
    private static final String COLS = "(tenant_id, warehouse_id, create_by, create_time)";
    /**
     * Values in COLS order: tenant 1, warehouse 1, the marker and the current time.
     */
    private static final String VALS = "(1, 1, '" + MARK + "', now())";
    /**
     * Fixed id of the seeded order; the three order child tables reference it through order_id,
     * and clean deletes it by id.
     */
    private static final long ORDER_ID = 990001L;

    /** 各导出服务 bean 与其数据表 */
    private static final Map<String, String> SERVICES = Map.of(
            "invokeLogServiceImpl", "sys_invoke_log",
            "invokeMsgServiceImpl", "sys_invoke_msg",
            "printCfgServiceImpl", "print_cfg",
            "requestDataTaskServiceImpl", "imp_request_data_task",
            "vasCallbackServiceImpl", "ord_vas_callback",
            "orderServiceListServiceImpl", "ord_order_service_list",
            "orderVasInfoServiceImpl", "ord_order_vas_info",
            "orderServiceOperateLogServiceImpl", "ord_order_service_operate_log",
            "masterOperateLogServiceImpl", "doc_master_operate_log",
            "workerInfoServiceImpl", "doc_worker_info");

    @Autowired
    private XxlJobConfig config;

    @BeforeEach
    void seed() {
        // Clearing earlier export rows lets the job run and the count checks below see only the
        // rows each test queues.
        jdbc.update("delete from sys_export");
        jdbc.update("insert into ord_order (id, tenant_id, warehouse_id, create_by, create_time) values (?, 1, 1, ?, now())", ORDER_ID, MARK);
        for (String table : List.of("ord_vas_callback", "ord_order_service_list", "ord_order_vas_info")) {
            jdbc.update("insert into " + table + " (order_id, tenant_id, warehouse_id, create_by, create_time) values (?, 1, 1, ?, now())", ORDER_ID, MARK);
        }
        // 消息类型 0 与状态 1：不被回传、接单任务取走
        jdbc.update("insert into sys_invoke_msg (msg_type, tenant_id, warehouse_id, create_by, create_time) values (0, 1, 1, ?, now())", MARK);
        jdbc.update("insert into imp_request_data_task (status, tenant_id, warehouse_id, create_by, create_time) values (1, 1, 1, ?, now())", MARK);
        for (String table : List.of("sys_invoke_log", "print_cfg", "ord_order_service_operate_log", "doc_master_operate_log", "doc_worker_info")) {
            jdbc.update("insert into " + table + " " + COLS + " values " + VALS);
        }
    }

    @AfterEach
    void clean() {
        jdbc.update("delete from ord_order where id = ?", ORDER_ID);
        // Deletes by marker in each table listed in SERVICES; ord_order is not in that map, so it
        // is removed by id above.
        SERVICES.values().forEach(table -> jdbc.update("delete from " + table + " where create_by = ?", MARK));
    }

    private long queue(String serviceBean, String conditionJson, String fileType, ExportStatus status, int failCount) {
        jdbc.update("insert into sys_export (name, service_bean, condition_json, file_type, status, fail_count, tenant_id, warehouse_id, create_by, create_time) "
                + "values (?, ?, ?, ?, ?, ?, 1, 1, 'admin', now())", serviceBean, serviceBean, conditionJson, fileType, status.getValue(), failCount);
        // Returns the newest id, which relies on ids growing and on no other insert landing
        // between the two statements.
        return jdbc.queryForObject("select max(id) from sys_export", Long.class);
    }

    private Map<String, Object> export(long id) {
        return jdbc.queryForMap("select * from sys_export where id = ?", id);
    }

    private void runJob() throws Exception {
        JSONObject log = JobSchedulerTest.trigger(config, "excelExportJobHandler");
        assertEquals(200, log.getIntValue("handleCode"), log.getString("handleMsg"));
    }

    @Test
    void queuedExportsAreWrittenByTheirServices() throws Exception {
        Map<String, Long> ids = new java.util.HashMap<>();
        int i = 0;
        for (String bean : SERVICES.keySet()) {
            // Alternates .xlsx and .csv; Map.of has no fixed iteration order, so which service
            // gets which file type can differ between runs.
            ids.put(bean, queue(bean, "{}", i++ % 2 == 0 ? ".xlsx" : ".csv", ExportStatus.INIT, 0));
        }
        runJob();

        for (Map.Entry<String, Long> entry : ids.entrySet()) {
            Map<String, Object> row = export(entry.getValue());
            assertEquals(ExportStatus.SUCCESS.getValue(), row.get("status"), entry.getKey() + "：" + row.get("result_msg"));
            String path = (String) row.get("path");
            // The stored path must start with the bean name and an underscore and end with the
            // requested extension.
            assertTrue(path.startsWith(entry.getKey() + "_") && path.endsWith((String) row.get("file_type")), path);
            File file = new File(WmsConfig.getDownloadPath() + path);
            int total = (Integer) row.get("total_num");
            assertTrue(total >= 1);
            // Empty rows are kept while reading, so blank data rows still count toward matching
            // total_num.
            assertEquals(total, EasyExcel.read(file).ignoreEmptyRow(false).sheet().doReadSync().size(), path);
            assertEquals(0, row.get("fail_count"));
            assertNotNull(row.get("cost_time"));
        }
    }

    /** 超过一页（100000 条）的导出按总数取齐各页，文件里一条不少 */
    @Test
    void exportsBeyondOnePageAreWrittenWhole() throws Exception {
        // substring strips the outer parentheses from VALS, giving "1, 1, 'export-test', now()",
        // so each row of seq_1_to_100000 adds one print_cfg row in warehouse 1.
        jdbc.update("insert into print_cfg " + COLS + " select " + VALS.substring(1, VALS.length() - 1) + " from seq_1_to_100000");
        // Counted after the insert, so the seeded row and any other warehouse-1 rows are part of
        // what the file must hold.
        int expected = jdbc.queryForObject("select count(*) from print_cfg where warehouse_id = 1", Integer.class);
        long id = queue("printCfgServiceImpl", "{}", ".csv", ExportStatus.INIT, 0);
        runJob();

        Map<String, Object> row = export(id);
        assertEquals(ExportStatus.SUCCESS.getValue(), row.get("status"), (String) row.get("result_msg"));
        assertEquals(expected, row.get("total_num"));
        try (Stream<String> lines = Files.lines(Path.of(WmsConfig.getDownloadPath() + row.get("path")))) {
            // The file must have exactly one line more than there are data rows, so no page was
            // dropped or written twice.
            assertEquals(expected + 1, lines.count());
        }
    }

    @Test
    void failedExportsAreRetriedUnderTheLimit() throws Exception {
        // "not json" as the condition makes the export fail with a JSONException; the row must end
        // as FAIL with fail_count raised from 0 to 1 and no path.
        long broken = queue("invokeLogServiceImpl", "not json", ".xlsx", ExportStatus.INIT, 0);
        // Already failed twice: the job must run it again and succeed, leaving fail_count at 2.
        long retried = queue("workerInfoServiceImpl", "{}", ".csv", ExportStatus.FAIL, 2);
        // After six failures it must stay FAIL and keep its count, so the retry limit lies between
        // 2 and 6.
        long exhausted = queue("workerInfoServiceImpl", "{}", ".csv", ExportStatus.FAIL, 6);
        long done = queue("workerInfoServiceImpl", "{}", ".csv", ExportStatus.SUCCESS, 0);
        runJob();

        Map<String, Object> row = export(broken);
        assertEquals(ExportStatus.FAIL.getValue(), row.get("status"));
        assertEquals(1, row.get("fail_count"));
        assertTrue(((String) row.get("result_msg")).contains("JSONException"), (String) row.get("result_msg"));
        assertNull(row.get("path"));

        row = export(retried);
        assertEquals(ExportStatus.SUCCESS.getValue(), row.get("status"));
        assertEquals(2, row.get("fail_count"));
        assertNotNull(row.get("path"));

        row = export(exhausted);
        assertEquals(ExportStatus.FAIL.getValue(), row.get("status"));
        assertEquals(6, row.get("fail_count"));
        // A row already marked SUCCESS is not exported again, so its path stays null.
        assertNull(export(done).get("path"));
    }

    @Test
    void moreThanFiveWaitingRefusesNewExport() throws Exception {
        for (int i = 0; i < 4; i++) {
            queue("invokeLogServiceImpl", "{}", ".xlsx", ExportStatus.INIT, 0);
        }
        // Four INIT rows and one PROGRESSING row make five waiting; the FAIL row below does not
        // count, since the next request is still accepted.
        queue("invokeLogServiceImpl", "{}", ".xlsx", ExportStatus.PROGRESSING, 0);
        queue("invokeLogServiceImpl", "{}", ".xlsx", ExportStatus.FAIL, 1);

        // 5 个待导出/导出中：仍可申请，记录为待导出
        JSONObject accepted = postJson("/system/invokeLog/export", Map.of("fileName", "调用日志", "fileType", ".xlsx"));
        assertEquals(200, accepted.getIntValue("code"), accepted.toString());
        Map<String, Object> row = export(accepted.getLongValue("data"));
        assertEquals("invokeLogServiceImpl", row.get("service_bean"));
        assertEquals(ExportStatus.INIT.getValue(), row.get("status"));

        // 6 个：拒绝，不再写入
        JSONObject refused = postJson("/system/invokeLog/export", Map.of("fileName", "调用日志", "fileType", ".xlsx"));
        assertEquals(500, refused.getIntValue("code"));
        // Six rows queued here plus the one accepted request; the refused request added none.
        assertEquals(7, jdbc.queryForObject("select count(*) from sys_export", Integer.class));
    }
}
