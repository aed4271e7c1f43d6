/*
 * Base class for web controllers that binds date parameters, starts PageHelper paging from request
 * parameters, and wraps results in response objects. A subclass calls startPage just before its
 * query so that PageHelper pages that query. It then passes the returned list to getDataTable,
 * which reads the total from the paged result.
 */
package com.ixlevia.common.core.controller;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.common.core.page.TableDataInfo;
import com.ixlevia.common.core.text.Convert;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.DateUtils;

import java.beans.PropertyEditorSupport;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import cn.hutool.core.util.StrUtil;

/**
 * web层通用数据处理
 */
public class BaseController {

    /**
     * 请求参数中的日期字符串（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd）转为 Date
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        // Applies to every Date parameter bound in any controller that extends this class.
        binder.registerCustomEditor(Date.class, new PropertyEditorSupport() {
            @Override
            public void setAsText(String text) {
                // Blank or empty text binds null instead of failing.
                if (StrUtil.isBlank(text)) {
                    setValue(null);
                    return;
                }
                try {
                    // Tries the full date-time pattern first, then the date-only pattern. Strict
                    // parsing rejects out-of-range parts, such as month 13, instead of rolling
                    // them over.
                    setValue(DateUtils.parseDateStrictly(text.trim(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                } catch (ParseException e) {
                    // Spring's binder turns an IllegalArgumentException from a property editor
                    // into a binding error for that parameter.
                    throw new IllegalArgumentException("日期格式错误：" + text, e);
                }
            }
        });
    }

    /**
     * 设置请求分页数据（pageNum、pageSize、orderByColumn、isAsc）
     */
    protected void startPage() {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        Integer pageNum = Convert.toInt(request.getParameter("pageNum"));
        Integer pageSize = Convert.toInt(request.getParameter("pageSize"));
        // Paging is skipped unless both parameters convert to integers. A missing or non-numeric
        // value converts to null, and the query then runs unpaged.
        if (pageNum == null || pageSize == null) {
            return;
        }
        // PageHelper holds this setting on the current thread for the next query only, so the
        // paged query must be the very next one run.
        PageHelper.startPage(pageNum, pageSize, getOrderBy(request.getParameter("orderByColumn"), request.getParameter("isAsc")));
    }

    /** 排序字段转为下划线列名，只允许字母、数字、下划线和点 */
    private String getOrderBy(String orderByColumn, String isAsc) {
        if (StrUtil.isBlank(orderByColumn)) {
            return null;
        }
        // The column name ends up as raw SQL text, so only letters, digits, underscores and dots
        // are accepted.
        if (!orderByColumn.matches("[a-zA-Z0-9_.]+")) {
            throw new ServiceException("排序参数不符合规范，不能进行查询");
        }
        // Only "desc" or "descending" give descending order; any other value, including null,
        // gives asc.
        String order = "desc".equals(isAsc) || "descending".equals(isAsc) ? "desc" : "asc";
        // Example: orderByColumn createTime with isAsc desc yields "create_time desc".
        return StrUtil.toUnderlineCase(orderByColumn) + " " + order;
    }

    /**
     * 响应请求分页数据
     */
    protected TableDataInfo getDataTable(List<?> list) {
        TableDataInfo rspData = new TableDataInfo();
        rspData.setCode(200);
        rspData.setMsg("查询成功");
        rspData.setRows(list);
        // PageInfo takes the total count from a PageHelper page result; for a plain list it uses
        // the list size.
        rspData.setTotal(new PageInfo<>(list).getTotal());
        return rspData;
    }

    /**
     * 响应返回结果
     */
    protected AjaxResult toAjax(int rows) {
        // Any positive affected-row count means success; zero gives an error result.
        return rows > 0 ? AjaxResult.success() : AjaxResult.error();
    }
}
