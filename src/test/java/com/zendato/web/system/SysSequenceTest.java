/*
 * Drives the sequence-number rules end to end through the web endpoints. For the concurrent case
 * it also calls ISysSequenceService directly. Results are checked in the database with jdbc and in
 * Redis with RedisCache. One test takes a rule through list, detail, a refused duplicate type,
 * add, update, two generated codes, two status changes and delete, and each later step uses the
 * row created by the add. The other test removes the Redis counter, so generation must reseed from
 * the newest stored service order number of the current warehouse. It then checks the key's expiry
 * and that six simultaneous callers on an empty counter still get distinct codes starting from the
 * reseeded value.
 */
package com.zendato.web.system;

import com.alibaba.fastjson2.JSONObject;
import com.ixlevia.common.core.redis.RedisCache;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.system.service.ISysSequenceService;
import com.zendato.WebTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 序列号规则：增删改查、同类型只允许一条规则、按规则生成编号、启停
 */
class SysSequenceTest extends WebTestBase {

    /**
     * Four parts joined in order: the literal T, the literal W1, today's date as yyMMdd, and a
     * counter padded with 0 to three digits, which gives codes such as TW1 + date + 001 as checked
     * below.
     */
    private static final String RULE = "[{\"ruleType\":1,\"stringType\":1,\"stringPart\":\"T\"},"
            + "{\"ruleType\":1,\"stringType\":2,\"stringPart\":\"W1\",\"isUsing\":true},"
            + "{\"ruleType\":2,\"isUsing\":true,\"dateFormatPart\":\"yyMMdd\"},"
            + "{\"ruleType\":3,\"partLength\":3,\"appendChar\":\"0\"}]";

    @Autowired
    private RedisCache redisCache;
    @Autowired
    private ISysSequenceService sysSequenceService;

    @Test
    void sequenceRules() throws Exception {
        JSONObject page = getJson("/system/sequence/list?sequenceType=1");
        assertEquals(1, page.getIntValue("total"), page.toJSONString());
        assertEquals("服务单号", getJson("/system/sequence/1").getJSONObject("data").getString("sequenceName"));

        // Type 1 already has a rule, since the list above counts one for it, so adding a second
        // rule of that type is refused with this message.
        JSONObject dup = postJson("/system/sequence", Map.of("sequenceName", "重复", "sequenceType", 1, "generateRule", RULE));
        assertEquals("该序号类型规则已存在！", dup.getString("msg"));

        // Type 99 has no rule yet, so the add succeeds, and the new id is then read back from the
        // table by its type.
        JSONObject added = postJson("/system/sequence", Map.of("sequenceName", "测试单号", "sequenceType", 99,
                "sequenceLength", 12, "generateRule", RULE, "expireTime", 0, "status", 1));
        assertEquals("规则添加成功", added.getString("msg"));
        long id = jdbc.queryForObject("select id from sys_sequence where sequence_type = 99", Long.class);
        // A body with only id and name is accepted, and the detail read confirms the rename.
        assertEquals(200, putJson("/system/sequence", Map.of("id", id, "sequenceName", "测试单号2")).getIntValue("code"));
        assertEquals("测试单号2", getJson("/system/sequence/" + id).getJSONObject("data").getString("sequenceName"));

        // 不重置的计数器每次加一：前缀 + 仓库 + 日期 + 三位流水
        redisCache.deleteObject("sys_sequence:1_null");
        // Same yyMMdd pattern as the rule's date part; the two calls give 001 then 002, so the
        // counter advances by one per call.
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));
        assertEquals("TW1" + day + "001", getJson("/system/sequence/getSequence/" + id).getString("msg"));
        assertEquals("TW1" + day + "002", getJson("/system/sequence/getSequence/" + id).getString("msg"));

        // The status parameter is the state being left: passing 1 stores 0 and passing 0 stores 1,
        // as the two reads show.
        getJson("/system/sequence/changeEnableStatus?id=" + id + "&status=1");
        assertEquals(0, jdbc.queryForObject("select status from sys_sequence where id = ?", Integer.class, id));
        getJson("/system/sequence/changeEnableStatus?id=" + id + "&status=0");
        assertEquals(1, jdbc.queryForObject("select status from sys_sequence where id = ?", Integer.class, id));

        assertEquals(200, deleteJson("/system/sequence/" + id).getIntValue("code"));
        // The count by id drops to 0, so delete removes the row itself rather than flagging it.
        assertEquals(0, jdbc.queryForObject("select count(*) from sys_sequence where id = ?", Integer.class, id));
    }

    @Test
    void dailyCounterStartsAfterLastStoredCode() throws Exception {
        // 计数器不在 Redis 时，从服务单表里当前仓库最新的单号续号，并设置到当天结束的过期时间
        String key = "sys_sequence:1_SERVICE_ORDER_NO";
        // This counter uses yyyyMMdd and four counter digits, unlike the rule built above.
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        redisCache.deleteObject(key);
        // Warehouse 1 ends at 0041 while warehouse 2 holds a higher 0900, so the next code must be
        // 0042 rather than 0901, proving only the current warehouse's numbers are read.
        jdbc.update("insert into ord_order_service_list (service_order_no, warehouse_id) values (?, 1)", "FW" + day + "0041");
        jdbc.update("insert into ord_order_service_list (service_order_no, warehouse_id) values (?, 2)", "FW" + day + "0900");
        try {
            assertEquals("FW" + day + "0042", getJson("/system/sequence/getSequence/1").getString("msg"));
            assertEquals("FW" + day + "0043", getJson("/system/sequence/getSequence/1").getString("msg"));
            // getExpire returns seconds, and 86400 is one day, so any value in (0, 86400] fits an
            // expiry at the end of today.
            Long ttl = redisCache.redisTemplate.getExpire(key);
            assertTrue(ttl > 0 && ttl <= 86400, String.valueOf(ttl));

            // 计数器不在时同时取号：只有一个按库里的单号续号，其余递增，不重号
            redisCache.deleteObject(key);
            ExecutorService pool = Executors.newFixedThreadPool(6);
            CountDownLatch start = new CountDownLatch(1);
            List<Future<String>> codes = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                codes.add(pool.submit(() -> {
                    // Each task sets the current warehouse on its own pool thread, since that
                    // context is per thread and is not set on these threads otherwise.
                    SecurityUtils.setCurrentWarehouseId(WAREHOUSE_ID);
                    // The latch holds all six tasks until countDown so their calls overlap.
                    start.await();
                    return sysSequenceService.generateSequence(1);
                }));
            }
            start.countDown();
            // TreeSet sorts and drops repeats: six entries prove no code was issued twice, and the
            // first entry is the smallest, which must be 0042 because the table still ends at 0041
            // (0042 and 0043 were never written to it).
            Set<String> distinct = new TreeSet<>();
            for (Future<String> code : codes) {
                distinct.add(code.get());
            }
            pool.shutdown();
            assertEquals(6, distinct.size(), distinct.toString());
            assertEquals("FW" + day + "0042", distinct.iterator().next());
        } finally {
            // Removes both seeded rows and the counter whether or not the asserts passed.
            jdbc.update("delete from ord_order_service_list where service_order_no in (?, ?)", "FW" + day + "0041", "FW" + day + "0900");
            redisCache.deleteObject(key);
        }
    }
}
