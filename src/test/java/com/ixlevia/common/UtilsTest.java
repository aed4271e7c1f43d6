/*
 * Checks three shared helpers against the running application. Security context set on a thread
 * with SecurityUtils must travel into tasks on the injected pool, and a wrapped task run on the
 * caller must give the caller its own context back. Dictionary labels must be read through a Redis
 * cache, and BigDecimalUtils.divide must handle quotients that do not terminate. Each test undoes
 * its own state in a finally block, by clearing thread locals or the dictionary cache key, so
 * later tests start clean.
 */
package com.ixlevia.common;

import com.ixlevia.common.core.redis.RedisCache;
import com.ixlevia.common.core.redis.RedisKey;
import com.ixlevia.common.utils.BigDecimalUtils;
import com.ixlevia.common.utils.DictUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.zendato.WebTestBase;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 工具类：线程上下文进入导出线程池、字典标签查询与缓存
 */
class UtilsTest extends WebTestBase {

    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;
    @Autowired
    private RedisCache redisCache;

    /** 提交到 threadPoolTaskExecutor 的任务带上提交线程的上下文；调用方自己执行时结束后恢复其原有上下文 */
    @Test
    void threadContextReachesPoolAndIsRestored() throws Exception {
        SecurityUtils.setCurrentTenantId(1L);
        SecurityUtils.setCurrentWarehouseId(2L);
        SecurityUtils.setCurrentUserName("exporter");
        SecurityUtils.setMerchantPermission(List.of(5L, 6L));
        try {
            // The task returns the thread it ran on plus the four context values it read there, so
            // the assertions below prove both that another thread ran it and that it saw tenant 1,
            // warehouse 2, "exporter" and merchants [5, 6].
            List<Object> seen = threadPoolTaskExecutor.submit(() -> Arrays.<Object>asList(Thread.currentThread(),
                    SecurityUtils.getCurrentTenantId(), SecurityUtils.getCurrentWarehouseId(),
                    SecurityUtils.getCurrentUserName(), SecurityUtils.getMerchantPermission())).get();
            assertNotSame(Thread.currentThread(), seen.get(0));
            assertEquals(Arrays.asList(1L, 2L, "exporter", List.of(5L, 6L)), seen.subList(1, 5));

            // 线程池满时由提交线程执行（CallerRuns）：任务内为提交时的上下文，结束后恢复当前上下文
            SecurityUtils.setCurrentWarehouseId(9L);
            // wrap captures warehouse 9 at this point; setting 3 afterwards and running on this
            // thread checks that the task sees 9 and that the caller has 3 again once it finishes.
            Runnable task = SecurityUtils.wrap(() -> assertEquals(9L, SecurityUtils.getCurrentWarehouseId()));
            SecurityUtils.setCurrentWarehouseId(3L);
            task.run();
            assertEquals(3L, SecurityUtils.getCurrentWarehouseId());
        } finally {
            SecurityUtils.clearThreadLocal();
        }
        // After clearing, each getter falls back to its empty value: null tenant and user name, an
        // empty dictionary map, not admin.
        assertNull(SecurityUtils.getCurrentTenantId());
        assertTrue(SecurityUtils.getDictMap().isEmpty());
        assertFalse(SecurityUtils.isAdmin());
        assertNull(SecurityUtils.getUserName());
    }

    /** 字典标签先从字典数据加载并缓存，之后从缓存读出；未知值为空串，未知类型为空列表 */
    @Test
    void dictLabelLoadedAndCached() {
        String type = "utils_test_yes_no";
        redisCache.deleteObject(RedisKey.Global.DICT, type);
        jdbc.update("insert into sys_dict_data(dict_sort, dict_label, dict_value, dict_type, status) values (1, '是', 'Y', ?, '0')", type);
        try {
            assertEquals("是", DictUtils.getDictLabel(type, "Y"));
            jdbc.update("delete from sys_dict_data where dict_type = ?", type);
            // The row was deleted just above, so getting "是" again shows the label now comes from
            // the cache filled by the first call.
            assertEquals("是", DictUtils.getDictLabel(type, "Y"));
            assertEquals("", DictUtils.getDictLabel(type, "N"));
            assertTrue(DictUtils.getDictCache("utils_no_such_type").isEmpty());
        } finally {
            redisCache.deleteObject(RedisKey.Global.DICT, type);
        }
    }

    /** 除法：能除尽的照旧，除不尽的按 34 位有效数字舍入 */
    @Test
    void divideRoundsQuotientsThatDoNotTerminate() {
        // assertEquals on BigDecimal compares scale as well, so the quotient must be exactly "4",
        // not "4.0".
        assertEquals(new BigDecimal("4"), BigDecimalUtils.divide(new BigDecimal("8"), new BigDecimal("2")));
        assertEquals(new BigDecimal("0.3333333333333333333333333333333333"), BigDecimalUtils.divide(BigDecimal.ONE, new BigDecimal("3")));
    }
}
