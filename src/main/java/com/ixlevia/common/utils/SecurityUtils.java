/*
 * Gives access to the logged-in user from the Spring Security context and to per-thread values:
 * tenant, warehouse, user name, merchant permissions, export dictionary map and data permissions.
 * The CONTEXT list names every such thread-local, so clearThreadLocal, snapshot and restore all
 * cover them together by position. wrap carries the submitting thread's context into a task that
 * runs elsewhere. Reused threads keep their values until cleared, so setting context should be
 * paired with clearThreadLocal.
 */
package com.ixlevia.common.utils;

import com.ixlevia.common.annotation.DataPermission;
import com.ixlevia.common.core.domain.entity.SysUser;
import com.ixlevia.common.core.domain.model.LoginUser;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 安全服务工具类：登录用户及当前线程的租户、仓库、用户、商户权限等上下文
 */
public class SecurityUtils {

    /** 超级管理员账号 */
    private static final String ADMIN_USER_NAME = "admin";

    private static final ThreadLocal<Long> CURRENT_TENANT_ID = new ThreadLocal<>();
    private static final ThreadLocal<Long> CURRENT_WAREHOUSE_ID = new ThreadLocal<>();
    private static final ThreadLocal<String> CURRENT_USER_NAME = new ThreadLocal<>();
    private static final ThreadLocal<List<Long>> MERCHANT_PERMISSION = new ThreadLocal<>();
    private static final ThreadLocal<Map<String, String>> DICT_MAP = new ThreadLocal<>();
    /**
     * Any new thread-local must also be added to CONTEXT below; otherwise it escapes both clearing
     * and wrap.
     */
    private static final ThreadLocal<List<DataPermission>> DATA_PERMISSION = new ThreadLocal<>();

    /** 全部线程上下文，顺序即快照顺序 */
    private static final List<ThreadLocal<?>> CONTEXT = List.of(CURRENT_TENANT_ID, CURRENT_WAREHOUSE_ID,
            CURRENT_USER_NAME, MERCHANT_PERMISSION, DICT_MAP, DATA_PERMISSION);

    /**
     * 获取登录用户，未登录时返回null
     */
    public static LoginUser getLoginUser() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // The instanceof check also returns null for anonymous authentication, whose principal is
        // a string.
        if (authentication != null && authentication.getPrincipal() instanceof LoginUser) {
            return (LoginUser) authentication.getPrincipal();
        }
        return null;
    }

    /**
     * 获取登录用户ID，未登录时返回null
     */
    public static Long getUserId() {
        LoginUser loginUser = getLoginUser();
        return loginUser == null ? null : loginUser.getUserId();
    }

    /**
     * 获取登录用户账号，未登录时取当前线程的用户名（可能为null）
     */
    public static String getUserName() {
        LoginUser loginUser = getLoginUser();
        // Work with no security context, such as a task run through wrap, can still report the
        // user name set on its thread.
        return loginUser == null ? getCurrentUserName() : loginUser.getUsername();
    }

    /**
     * 登录用户是否为超级管理员，未登录为false
     */
    public static boolean isAdmin() {
        // Not being logged in gives a null ID, which SysUser.isAdmin treats as false.
        return isAdmin(getUserId());
    }

    /**
     * 用户ID是否为超级管理员
     */
    public static boolean isAdmin(Long userId) {
        return SysUser.isAdmin(userId);
    }

    /**
     * 用户账号是否为超级管理员
     */
    public static boolean isAdmin(String userName) {
        // The constant comes first, so a null name returns false instead of throwing.
        return ADMIN_USER_NAME.equals(userName);
    }

    public static Long getCurrentTenantId() {
        return CURRENT_TENANT_ID.get();
    }

    public static void setCurrentTenantId(Long tenantId) {
        CURRENT_TENANT_ID.set(tenantId);
    }

    public static Long getCurrentWarehouseId() {
        return CURRENT_WAREHOUSE_ID.get();
    }

    public static void setCurrentWarehouseId(Long warehouseId) {
        CURRENT_WAREHOUSE_ID.set(warehouseId);
    }

    public static String getCurrentUserName() {
        return CURRENT_USER_NAME.get();
    }

    public static void setCurrentUserName(String userName) {
        CURRENT_USER_NAME.set(userName);
    }

    public static List<Long> getMerchantPermission() {
        return MERCHANT_PERMISSION.get();
    }

    public static void setMerchantPermission(List<Long> merchantIds) {
        MERCHANT_PERMISSION.set(merchantIds);
    }

    /**
     * 导出字典值集合（dictType_value -> label），未设置时为空集合
     */
    public static Map<String, String> getDictMap() {
        Map<String, String> map = DICT_MAP.get();
        // The empty map is immutable, so callers must not add to the returned map when nothing was
        // set.
        return map == null ? Collections.emptyMap() : map;
    }

    public static void setDictMap(Map<String, String> dictMap) {
        DICT_MAP.set(dictMap);
    }

    public static List<DataPermission> getDataPermission() {
        return DATA_PERMISSION.get();
    }

    public static void setDataPermission(List<DataPermission> dataPermissions) {
        DATA_PERMISSION.set(dataPermissions);
    }

    /**
     * 清除当前线程的全部上下文
     */
    public static void clearThreadLocal() {
        // Removes each value rather than setting null, so the thread keeps no entries.
        CONTEXT.forEach(ThreadLocal::remove);
    }

    /**
     * 包装任务：执行时带上提交线程的上下文，结束后恢复执行线程原有的上下文
     */
    public static Runnable wrap(Runnable task) {
        // The context is captured when wrap is called, on the submitting thread, not when the task
        // runs.
        Object[] captured = snapshot();
        return () -> {
            // Saves the executing thread's own context so it survives the task, which matters when
            // the task runs on the caller's own thread or on a pooled thread.
            Object[] previous = snapshot();
            restore(captured);
            try {
                task.run();
            } finally {
                // Runs in finally, so the previous context is restored even if the task throws.
                restore(previous);
            }
        };
    }

    private static Object[] snapshot() {
        // Values come out in CONTEXT order, and restore relies on that order to match each value
        // back to its thread-local.
        return CONTEXT.stream().map(ThreadLocal::get).toArray();
    }

    @SuppressWarnings("unchecked")
    private static void restore(Object[] values) {
        for (int i = 0; i < values.length; i++) {
            // This cast holds because each value was read from this same thread-local.
            ThreadLocal<Object> threadLocal = (ThreadLocal<Object>) CONTEXT.get(i);
            // A null slot removes the entry rather than storing null, so restoring an empty
            // snapshot leaves nothing behind.
            if (values[i] == null) {
                threadLocal.remove();
            } else {
                threadLocal.set(values[i]);
            }
        }
    }
}
