/*
 * Shuts an executor down in two stages. It waits up to 120 seconds for queued and running tasks,
 * then interrupts whatever remains and waits up to another 120 seconds, so the caller can block
 * for about four minutes.
 */
package com.ixlevia.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线程相关工具类
 */
public class Threads {

    private static final Logger logger = LoggerFactory.getLogger(Threads.class);

    /**
     * 停止线程池：先shutdown不再接收新任务，超时后shutdownNow取消等待中的任务
     */
    public static void shutdownAndAwaitTermination(ExecutorService pool) {
        // Null or already shut-down pools return at once, without waiting.
        if (pool != null && !pool.isShutdown()) {
            pool.shutdown();
            try {
                if (!pool.awaitTermination(120, TimeUnit.SECONDS)) {
                    pool.shutdownNow();
                    if (!pool.awaitTermination(120, TimeUnit.SECONDS)) {
                        logger.info("Pool did not terminate");
                    }
                }
            } catch (InterruptedException ie) {
                pool.shutdownNow();
                // Restores the interrupt flag, because catching InterruptedException clears it and
                // callers further up would otherwise not see it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
