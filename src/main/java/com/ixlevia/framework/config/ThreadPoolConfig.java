/*
 * Defines two shared executors: a bounded Spring task pool with a task decorator, and a fixed-size
 * scheduled pool of daemon threads.
 */
package com.ixlevia.framework.config;

import com.ixlevia.common.utils.SecurityUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 线程池配置
 */
@Configuration
public class ThreadPoolConfig {

    /** 核心线程池大小 */
    private static final int CORE_POOL_SIZE = 50;

    /** 最大可创建的线程数 */
    private static final int MAX_POOL_SIZE = 200;

    /** 队列最大长度 */
    private static final int QUEUE_CAPACITY = 1000;

    /** 线程池维护线程所允许的空闲时间（秒） */
    private static final int KEEP_ALIVE_SECONDS = 300;

    /**
     * 通用任务线程池（导出分页查询等），任务带上提交线程的租户、仓库、用户等上下文
     */
    @Bean(name = "threadPoolTaskExecutor")
    public ThreadPoolTaskExecutor threadPoolTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(CORE_POOL_SIZE);
        executor.setMaxPoolSize(MAX_POOL_SIZE);
        // Threads beyond the 50 core threads start only once the queue is full. With 1300 tasks
        // submitted at once, 50 run, 1000 wait, 150 more threads start, and the last 100 run on
        // the submitting threads.
        executor.setQueueCapacity(QUEUE_CAPACITY);
        executor.setKeepAliveSeconds(KEEP_ALIVE_SECONDS);
        executor.setThreadNamePrefix("task-pool-");
        // The decorator runs on the submitting thread as each task is handed in, so
        // SecurityUtils.wrap sees that thread's state.
        executor.setTaskDecorator(SecurityUtils::wrap);
        // 线程池已满时由提交线程执行
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        return executor;
    }

    /**
     * 执行周期性或定时任务（AsyncManager 异步记录日志）
     */
    @Bean(name = "scheduledExecutorService")
    public ScheduledExecutorService scheduledExecutorService() {
        // The delay queue is unbounded and the pool stays at 50 threads, so rejection happens only
        // after shutdown, where CallerRunsPolicy discards the task. Daemon threads do not keep the
        // JVM alive.
        return new ScheduledThreadPoolExecutor(CORE_POOL_SIZE,
                new BasicThreadFactory.Builder().namingPattern("schedule-pool-%d").daemon(true).build(),
                new ThreadPoolExecutor.CallerRunsPolicy());
    }
}
