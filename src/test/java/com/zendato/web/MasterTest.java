/*
 * Runs the shared CRUD round for the master data controllers and, for workers, also checks the
 * operation log trail and that worker numbers stay unique.
 */
package com.zendato.web;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class MasterTest extends CrudTestSupport {

    @Test
    void vasInfoCrud() throws Exception {
        crud("/master/vasInfo", Map.of("itemCode", "MT-I1", "itemName", "安装", "serviceCode", "S1"),
                "itemCode=MT-I1", "itemName", "拆旧", "vasInfoServiceImpl");
    }

    @Test
    void masterLogCrud() throws Exception {
        crud("/master/masterLog", Map.of("type", "MT", "operateType", "ADD", "rowId", 9001),
                "rowId=9001&type=MT", "operateLog", "改过", "masterOperateLogServiceImpl");
    }

    @Test
    void workerInfoCrudWithLogsAndUniqueNumber() throws Exception {
        long id = crud("/master/workerInfo", Map.of("workerNo", "MT-W1", "workerName", "张三"),
                "workerNo=MT-W1", "workerName", "李四", "workerInfoServiceImpl");
        // Add, edit and delete each leave one WORKER log row, in that order.
        assertEquals(List.of("ADD", "MODIFY", "DELETE"), jdbc.queryForList(
                "select operate_type from doc_master_operate_log where type = 'WORKER' and row_id = ? order by id", String.class, id));

        long other = addAndFind("/master/workerInfo", Map.of("workerNo", "MT-W2"), "workerNo=MT-W2");
        // A second add with the same number is refused, and so is an edit of another id using it;
        // the owner may save its own number again.
        refused(postJson("/master/workerInfo", Map.of("workerNo", "MT-W2")), "编号已存在");
        refused(putJson("/master/workerInfo", Map.of("id", other + 1000, "workerNo", "MT-W2")), "编号已存在");
        ok(putJson("/master/workerInfo", Map.of("id", other, "workerNo", "MT-W2", "workerName", "王五")));
    }
}
