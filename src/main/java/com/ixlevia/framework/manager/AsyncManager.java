/*
 * Holds a single shared instance that forwards asynchronous tasks to the Spring bean named
 * "scheduledExecutorService". Each task is scheduled to run once after a 10 ms delay. The bean
 * lookup runs when the class initializes, so the bean must exist before AsyncManager is first
 * touched.
 */
package com.ixlevia.framework.manager;

import com.ixlevia.common.utils.Threads;
import com.ixlevia.common.utils.spring.SpringUtils;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AsyncManager
{
    // Asynchronous operation execution delay time
    private final int OPERATE_DELAY_TIME = 10;

    private ScheduledExecutorService executor = SpringUtils.getBean("scheduledExecutorService");

    private static AsyncManager me = new AsyncManager();

    private AsyncManager() {};

    public static AsyncManager me()
    {
        return me;
    }

    public void execute(TimerTask task)
    {
        // One-shot schedule: the TimerTask is used as a plain Runnable and does not repeat.
        executor.schedule(task, OPERATE_DELAY_TIME, TimeUnit.MILLISECONDS);
    }

    public void shutdown()
    {
        Threads.shutdownAndAwaitTermination(executor);
    }
}
