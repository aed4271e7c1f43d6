package com.ixlevia.framework;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.ixlevia.common.utils.SecurityUtils;
import com.zendato.WebTestBase;
import com.zendato.master.domain.VasInfo;
import com.zendato.master.mapper.VasInfoMapper;

import java.util.List;
import java.util.Map;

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
        assertNotNull(vas.getId());
        Map<String, Object> row = jdbc.queryForMap("select warehouse_id, create_time, update_time from doc_vas_info where id = ?", vas.getId());
        assertEquals(2L, ((Number) row.get("warehouse_id")).longValue());
        assertNotNull(row.get("create_time"));
        assertNotNull(row.get("update_time"));

        vas.setItemName("改名");
        vasInfoMapper.insertOrUpdate(vas);
        assertEquals(1, jdbc.queryForObject("select count(*) from doc_vas_info where item_code = 'DP-INS'", Integer.class));
        assertEquals("改名", vasInfoMapper.selectVoById(vas.getId()).getItemName());

        VasInfo batch1 = new VasInfo();
        batch1.setItemCode("DP-BATCH");
        VasInfo batch2 = new VasInfo();
        batch2.setItemCode("DP-BATCH");
        assertTrue(vasInfoMapper.insertBatch(List.of(batch1, batch2)));
        assertEquals(2, jdbc.queryForObject("select count(*) from doc_vas_info where item_code = 'DP-BATCH' and warehouse_id = 2", Integer.class));

        SecurityUtils.setCurrentWarehouseId(1L);
        assertNull(vasInfoMapper.selectVoById(vas.getId()));
    }

    /** 分页列表只含登录仓库的行，total 为全部匹配数；非法排序字段被拒 */
    @Test
    void pagedListOfLoginWarehouse() throws Exception {
        for (String code : List.of("DP-P1", "DP-P2", "DP-P3")) {
            jdbc.update("insert into doc_vas_info(item_code, service_code, tenant_id, warehouse_id) values (?, 'DP-PAGE', 1, 1)", code);
        }
        jdbc.update("insert into doc_vas_info(item_code, service_code, tenant_id, warehouse_id) values ('DP-P9', 'DP-PAGE', 1, 2)");

        JSONObject page = getJson("/master/vasInfo/list?serviceCode=DP-PAGE&pageNum=2&pageSize=2&orderByColumn=itemCode&isAsc=descending");
        assertEquals(3, page.getIntValue("total"), page.toJSONString());
        JSONArray rows = page.getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("DP-P1", rows.getJSONObject(0).getString("itemCode"));

        JSONObject bad = getJson("/master/vasInfo/list?serviceCode=DP-PAGE&pageNum=1&pageSize=2&orderByColumn=sleep(1)");
        assertEquals(500, bad.getIntValue("code"), bad.toJSONString());
    }
}
