/*
 * Writes a list of entities to the HTTP response as an xlsx download, using one name for both the
 * file and the sheet, while EasyExcel reads the column layout from the entity class. Before
 * writing, it gathers the dictionary labels for each DictType-annotated field and stores them
 * through SecurityUtils.setDictMap, where a converter can look them up as cells are written.
 */
package com.ixlevia.common.utils.poi;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.style.column.LongestMatchColumnWidthStyleStrategy;
import com.ixlevia.common.annotation.DictType;
import com.ixlevia.common.utils.DictUtils;
import com.ixlevia.common.utils.SecurityUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * Excel同步导出：将列表按实体类的EasyExcel注解写入响应
 */
public class ExcelUtil<T> {

    /** 实体对象 */
    private final Class<T> clazz;

    public ExcelUtil(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * 导出xlsx到响应，文件名为工作表名
     */
    public void exportExcel(HttpServletResponse response, List<T> list, String sheetName) {
        // Must run before doWrite, because the labels are read during writing.
        setDictMap();
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        // URLEncoder turns spaces into "+", which the filename* form does not decode, so "Order
        // List" becomes "Order%20List.xlsx".
        String fileName = URLEncoder.encode(sheetName, StandardCharsets.UTF_8).replace("+", "%20");
        response.setHeader("Content-Disposition", "attachment;filename*=utf-8''" + fileName + ".xlsx");
        try {
            EasyExcel.write(response.getOutputStream(), clazz)
                    .registerWriteHandler(EasyExcelUtil.defaultHorizontalCellStyle())
                    .registerWriteHandler(EasyExcelUtil.defaultRowHeightStyleStrategy())
                    .registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
                    .sheet(sheetName)
                    .doWrite(list);
        } catch (IOException e) {
            // Failures opening the output stream surface as unchecked exceptions, so callers need
            // no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 设置DictType字段的字典值集合，供ExcelDictConverter转换标签
     */
    private void setDictMap() {
        Map<String, String> map = new HashMap<>();
        // getDeclaredFields covers only the fields declared on clazz itself, not inherited ones.
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(DictType.class)) {
                String dictType = field.getAnnotation(DictType.class).value();
                // Keys join type and value with an underscore: type "sys_user_sex" with value "0"
                // gives the key "sys_user_sex_0".
                DictUtils.getDictCache(dictType).forEach(item -> map.put(dictType + "_" + item.getDictValue(), item.getDictLabel()));
            }
        }
        SecurityUtils.setDictMap(map);
    }
}
