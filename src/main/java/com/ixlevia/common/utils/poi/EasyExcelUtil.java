/*
 * Builds EasyExcel style strategies from one base style: centred text, thin grey-50% borders on
 * all four sides and no wrapping. The header style adds a grey fill and bold 10pt Arial, while the
 * content style adds plain 10pt Arial. defaultHorizontalCellStyle pairs the two, and the width and
 * height strategies fix columns at 25 and rows at 25. Every call builds new objects, so a caller
 * can change one result without affecting others.
 */
package com.ixlevia.common.utils.poi;

import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.metadata.style.WriteFont;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.alibaba.excel.write.style.column.SimpleColumnWidthStyleStrategy;
import com.alibaba.excel.write.style.row.SimpleRowHeightStyleStrategy;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * EasyExcel 工具类
 *
 */

public class EasyExcelUtil {

    /**
     * 头部样式
     *
     * @return WriteCellStyle
     */
    public static WriteCellStyle headerCellStyle() {
        /** 表头样式 */
        WriteCellStyle headWriteCellStyle = defaultWriteCellStyle();
        /** 背景色 */
        headWriteCellStyle.setFillForegroundColor(IndexedColors.GREY_50_PERCENT.getIndex());
        /** 字体策略 */
        WriteFont headWriteFont = new WriteFont();
        headWriteFont.setFontName("Arial");
        headWriteFont.setFontHeightInPoints((short) 10);
        // Bold is set only here, which is what sets header cells apart from content cells apart
        // from the fill.
        headWriteFont.setBold(true);
        headWriteCellStyle.setWriteFont(headWriteFont);
        return headWriteCellStyle;
    }

    /**
     * 内容样式
     *
     * @return WriteCellStyle
     */
    public static WriteCellStyle contentCellStyle() {
        /** 内容样式 */
        WriteCellStyle contentWriteCellStyle = defaultWriteCellStyle();
        /** 字体策略 */
        WriteFont contentWriteFont = new WriteFont();
        contentWriteFont.setFontHeightInPoints((short) 10);
        contentWriteFont.setFontName("Arial");
        contentWriteCellStyle.setWriteFont(contentWriteFont);
        return contentWriteCellStyle;

    }

    /**
     * 定义水平单元格的样式
     *
     * @return HorizontalCellStyleStrategy
     */
    public static HorizontalCellStyleStrategy defaultHorizontalCellStyle() {
        // The first style goes to header rows and the second to the data rows.
        return new HorizontalCellStyleStrategy(headerCellStyle(), contentCellStyle());
    }

    /**
     * 宽度策略
     */
    public static SimpleColumnWidthStyleStrategy defaultColumnWidthStyleStrategy() {
        // All columns get the same width of 25, whatever their content length.
        return new SimpleColumnWidthStyleStrategy(25);
    }

    /**
     * 高度策略
     *
     * @return SimpleRowHeightStyleStrategy
     */
    public static SimpleRowHeightStyleStrategy defaultRowHeightStyleStrategy() {
        // The first value is the header row height and the second is the content row height, both
        // 25.
        return new SimpleRowHeightStyleStrategy((short) 25, (short) 25);
    }

    /**
     * WriteCellStyle样式
     *
     * @return WriteCellStyle
     */
    private static WriteCellStyle defaultWriteCellStyle() {
        // A new instance per call keeps the header and content styles from sharing mutable state.
        WriteCellStyle writeCellStyle = new WriteCellStyle();
        writeCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
        writeCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        // 右边框
        writeCellStyle.setBorderRight(BorderStyle.THIN);
        writeCellStyle.setRightBorderColor(IndexedColors.GREY_50_PERCENT.getIndex());
        // 左边框
        writeCellStyle.setBorderLeft(BorderStyle.THIN);
        writeCellStyle.setLeftBorderColor(IndexedColors.GREY_50_PERCENT.getIndex());

        // 上边框
        writeCellStyle.setBorderTop(BorderStyle.THIN);
        writeCellStyle.setTopBorderColor(IndexedColors.GREY_50_PERCENT.getIndex());

        // 下边框
        writeCellStyle.setBorderBottom(BorderStyle.THIN);
        writeCellStyle.setBottomBorderColor(IndexedColors.GREY_50_PERCENT.getIndex());

        // With wrapping off, long text stays on one line, so the fixed row height of 25 is not
        // outgrown.
        writeCellStyle.setWrapped(false);
        return writeCellStyle;
    }

}
