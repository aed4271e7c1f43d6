/*
 * Response body for paged lists: rows holds one page and total the full match count, with code and
 * msg as status, as getDataTable fills them.
 */
package com.ixlevia.common.core.page;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 表格分页数据对象
 */
@Data
public class TableDataInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 总记录数 */
    private long total;

    /** 列表数据 */
    private List<?> rows;

    /** 消息状态码 */
    private int code;

    /** 消息内容 */
    private String msg;
}
