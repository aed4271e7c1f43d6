package com.ixlevia.system.service;

import com.ixlevia.system.domain.InvokeLog;

/**
 * 基础定时任务接口
 */
public interface BaseInvokeService {
    /**
     * 重新执行任务
     */
    void reInvoke(InvokeLog invokeLog);

    /**
     * 执行任务
     */
    void invoke(InvokeLog invokeLog);
}
