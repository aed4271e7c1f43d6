/*
 * Exercises the rule that SQL only reaches the current warehouse, which is set per thread through
 * SecurityUtils. Mapper inserts and batch inserts stamp warehouse_id, and lookups from another
 * warehouse find nothing. The paged list endpoint counts and pages only the login warehouse's
 * rows, and PermissionStatementVisitor rewrites hand-written SELECT, UPDATE and INSERT statements.
 * rewrite parses SQL with JSqlParser, lets the visitor change the parsed tree in place and prints
 * it back, so codes can run the result through JdbcTemplate. Thread locals are cleared after each
 * test so one test's tenant, warehouse or permissions never reach the next.
 */
package com.ixlevia.framework;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.ixlevia.common.annotation.DataPermission;
import com.ixlevia.common.annotation.DataPermissions;
import com.ixlevia.common.enums.DataPermissionType;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.framework.datapermission.PermissionStatementVisitor;
import com.zendato.WebTestBase;
import com.zendato.master.domain.VasInfo;
import com.zendato.master.mapper.VasInfoMapper;

import java.util.List;
import java.util.Map;

import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 数据权限（按仓库改写 SQL）、分页与 BaseMapperPlus 的保存
 */
class DataPermissionTest extends WebTestBase {

    @Autowired
    private VasInfoMapper vasInfoMapper;

    @AfterEach
    void clear() {
        SecurityUtils.clearThreadLocal();
    }

    /** 任务式调用：新增（含批量）补上当前仓库并回写主键，同主键再保存为更新，别的仓库查不到 */
    @Test
    void insertTakesCurrentWarehouse() {
        SecurityUtils.setCurrentTenantId(1L);
        SecurityUtils.setCurrentWarehouseId(2L);
        VasInfo vas = new VasInfo();
        vas.setItemCode("DP-INS");
        vasInfoMapper.insertOrUpdate(vas);
        // With no id set, insertOrUpdate inserts and writes the generated key back into vas; the
        // second call below relies on that key to become an update.
        assertNotNull(vas.getId());
        Map<String, Object> row = jdbc.queryForMap("select warehouse_id, create_time, update_time from doc_vas_info where id = ?", vas.getId());
        assertEquals(2L, ((Number) row.get("warehouse_id")).longValue());
        assertNotNull(row.get("create_time"));
        assertNotNull(row.get("update_time"));

        vas.setItemName("改名");
        vasInfoMapper.insertOrUpdate(vas);
        // Still one DP-INS row after the second save, so the save with a key updated the row
        // instead of inserting another.
        assertEquals(1, jdbc.queryForObject("select count(*) from doc_vas_info where item_code = 'DP-INS'", Integer.class));
        assertEquals("改名", vasInfoMapper.selectVoById(vas.getId()).getItemName());

        VasInfo batch1 = new VasInfo();
        batch1.setItemCode("DP-BATCH");
        VasInfo batch2 = new VasInfo();
        batch2.setItemCode("DP-BATCH");
        assertTrue(vasInfoMapper.insertBatch(List.of(batch1, batch2)));
        assertEquals(2, jdbc.queryForObject("select count(*) from doc_vas_info where item_code = 'DP-BATCH' and warehouse_id = 2", Integer.class));

        SecurityUtils.setCurrentWarehouseId(1L);
        // The row belongs to warehouse 2; once the thread's warehouse is 1, the rewritten lookup
        // no longer finds it.
        assertNull(vasInfoMapper.selectVoById(vas.getId()));
    }

    /** 分页列表只含登录仓库的行，total 为全部匹配数；非法排序字段被拒 */
    @Test
    void pagedListOfLoginWarehouse() throws Exception {
        for (String code : List.of("DP-P1", "DP-P2", "DP-P3")) {
            jdbc.update("insert into doc_vas_info(item_code, service_code, tenant_id, warehouse_id) values (?, 'DP-PAGE', 1, 1)", code);
        }
        jdbc.update("insert into doc_vas_info(item_code, service_code, tenant_id, warehouse_id) values ('DP-P9', 'DP-PAGE', 1, 2)");

        // The request carries the admin token logged into warehouse 1, so DP-P9 in warehouse 2 is
        // left out: total is 3, and sorting itemCode descending puts DP-P3 and DP-P2 on page 1 and
        // only DP-P1 on page 2.
        JSONObject page = getJson("/master/vasInfo/list?serviceCode=DP-PAGE&pageNum=2&pageSize=2&orderByColumn=itemCode&isAsc=descending");
        assertEquals(3, page.getIntValue("total"), page.toJSONString());
        JSONArray rows = page.getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("DP-P1", rows.getJSONObject(0).getString("itemCode"));

        // A function call given as the sort column must be rejected with code 500 instead of being
        // placed in the ORDER BY.
        JSONObject bad = getJson("/master/vasInfo/list?serviceCode=DP-PAGE&pageNum=1&pageSize=2&orderByColumn=sleep(1)");
        assertEquals(500, bad.getIntValue("code"), bad.toJSONString());
    }

    /**
     * Exists only to carry two stacked data permission annotations, on merchant_id and tenant_id,
     * which the last test reads by reflection and installs on the thread.
     */
    interface MerchantAndTenant {
        @DataPermissions({@DataPermission(type = DataPermissionType.MERCHANT, field = "merchant_id"),
                @DataPermission(type = DataPermissionType.TENANT, field = "tenant_id")})
        void list();
    }

    /** 按当前仓库改写后的 SQL */
    private static String rewrite(String sql) throws Exception {
        Statement statement = CCJSqlParserUtil.parse(sql);
        statement.accept(PermissionStatementVisitor.INSTANCE);
        return statement.toString();
    }

    private List<String> codes(String sql) throws Exception {
        return jdbc.queryForList(rewrite(sql), String.class);
    }

    /** 改写：OR 条件不越过仓库条件、AS 别名、IN 左侧子查询、INSERT ... SELECT 与无列名 INSERT、多个数据权限 */
    @Test
    void rewrittenStatementsKeepToTheWarehouse() throws Exception {
        jdbc.update("insert into doc_vas_info(item_code, service_code, tenant_id, warehouse_id) values ('DP-A', 'DP-RW', 1, 1), ('DP-B', 'DP-RW', 1, 2)");
        SecurityUtils.setCurrentTenantId(1L);
        SecurityUtils.setCurrentWarehouseId(1L);

        // DP-B matches the first OR branch but sits in warehouse 2; getting only DP-A shows the
        // warehouse condition applies to the whole OR and not just to its last branch.
        assertEquals(List.of("DP-A"), codes("select item_code from doc_vas_info where item_code = 'DP-B' or item_code = 'DP-A'"));
        assertEquals(List.of("DP-A"), codes("select v.item_code from doc_vas_info as v where v.service_code = 'DP-RW'"));
        // The subquery counts DP-B rows; restricted to warehouse 1 it counts 0, so 0 in (1) is
        // false and no rows return, whereas an unrestricted count of 1 would have returned DP-A.
        assertEquals(List.of(), codes("select item_code from doc_vas_info where service_code = 'DP-RW' and (select count(*) from doc_vas_info where item_code = 'DP-B') in (1)"));

        jdbc.update(rewrite("update doc_vas_info set item_name = 'x' where item_code = 'DP-B' or item_code = 'DP-A'"));
        jdbc.update(rewrite("update doc_vas_info as v set v.service_name = 'y' where v.item_code = 'DP-A'"));
        // Null columns concatenate as "null", so DP-B reading "null/null" shows neither update
        // touched the warehouse-2 row.
        assertEquals(Map.of("DP-A", "x/y", "DP-B", "null/null"), jdbc.queryForList("select item_code, item_name, service_name from doc_vas_info where service_code = 'DP-RW'")
                .stream().collect(java.util.stream.Collectors.toMap(r -> (String) r.get("item_code"), r -> r.get("item_name") + "/" + r.get("service_name"))));

        jdbc.update(rewrite("insert into doc_vas_info (item_code, service_code, tenant_id) select 'DP-C', 'DP-RW', 1"));
        // The INSERT ... SELECT named no warehouse_id column, so the stored warehouse 1 must come
        // from the rewrite.
        assertEquals(1L, jdbc.queryForObject("select warehouse_id from doc_vas_info where item_code = 'DP-C'", Long.class));
        // An INSERT with no column list is expected back from the rewrite character for character.
        assertEquals("INSERT INTO doc_vas_info VALUES (1, 'DP-D')", rewrite("INSERT INTO doc_vas_info VALUES (1, 'DP-D')"));

        jdbc.update("insert into print_cfg (type, merchant_id, template_name, tenant_id, warehouse_id) values ('DP-RW', 7, 'm7', 1, 1), ('DP-RW', 8, 'm8', 1, 1), ('DP-RW', 7, 't2', 2, 1)");
        try {
            SecurityUtils.setMerchantPermission(List.of(7L));
            SecurityUtils.setDataPermission(List.of(MerchantAndTenant.class.getMethod("list").getAnnotation(DataPermissions.class).value()));
            // Of the three rows, m8 has merchant 8 outside the allowed [7] and t2 has tenant 2, so
            // only m7 passes both annotations.
            assertEquals(List.of("m7"), codes("select template_name from print_cfg where type = 'DP-RW'"));
        } finally {
            jdbc.update("delete from print_cfg where type = 'DP-RW'");
        }
    }
}
