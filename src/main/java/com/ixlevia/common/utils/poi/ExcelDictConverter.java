/*
 * Converts field values to dictionary labels when EasyExcel writes cells. For a field annotated
 * with DictType("status") holding 1, it looks up "status_1" in SecurityUtils.getDictMap() and
 * writes the label it finds. It writes the plain string form instead when the value is empty, when
 * the field has no DictType, or when no label is found.
 */
package com.ixlevia.common.utils.poi;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;
import com.ixlevia.common.annotation.DictType;
import com.ixlevia.common.core.text.Convert;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.Map;

public class ExcelDictConverter implements Converter<Object> {

    @Override
    public WriteCellData<String> convertToExcelData(Object dictKey, ExcelContentProperty excelContentProperty, GlobalConfiguration globalConfiguration) throws Exception {
        Field field = excelContentProperty.getField();
        String cellData = Convert.toStr(dictKey);
        // An empty value or a field without DictType skips the dictionary lookup entirely.
        if (StringUtils.isNotEmpty(cellData) && field.isAnnotationPresent(DictType.class)) {
            DictType dictType = field.getAnnotation(DictType.class);
            Map<String, String> dictMap = SecurityUtils.getDictMap();
            String converterValue = dictMap.get(dictType.value() + "_" + cellData);
            // A missing key gives null, and an empty label is also ignored, so the raw value is
            // kept.
            if (StringUtils.isNotEmpty(converterValue)) {
                cellData = converterValue;
            }
        }
        return new WriteCellData<>(cellData);
    }
}
