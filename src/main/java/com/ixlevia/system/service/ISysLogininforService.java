/*
 * Declares login log operations: inserting one record, listing and exporting by
 * SysLogininforFilter, deleting by an id array, and clearing all logs.
 */
package com.ixlevia.system.service;

import com.ixlevia.system.domain.SysLogininfor;
import com.ixlevia.system.domain.filter.SysLogininforFilter;

import java.util.List;

/**
 * 系统访问日志情况信息 服务层
 */
public interface ISysLogininforService {
    /**
     * 新增系统登录日志
     */
    void insertLogininfor(SysLogininfor logininfor);

    /**
     * 查询系统登录日志集合
     */
    List<SysLogininfor> selectLogininforList(SysLogininforFilter filter);

    /**
     * 批量删除系统登录日志
     */
    int deleteLogininforByIds(Long[] infoIds);

    /**
     * 清空系统登录日志
     */
    void cleanLogininfor();

    /**
     * Returns a Long, not the matching rows.
     */
    Long export(SysLogininforFilter filter);
}
