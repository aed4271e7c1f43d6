/*
 * Serializable dictionary entry carrying its code, value, labels in two languages, type, sort
 * order, style class and free-form extra data, with accessors, equals and hashCode generated by
 * @Data.
 */
package com.ixlevia.common.core.domain.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class SysDictDataDTO implements Serializable {
    /**
     * Changing this fixed id stops earlier serialized entries from being read back.
     */
    private static final long serialVersionUID = -6340444086336588929L;

    /**
     * 字典编码
     */
    private Long dictCode;

    /**
     * 字典值
     */
    private String value;

    /**
     * 字典标签
     */
    private String label;

    /**
     * 字典标签(英文)
     */
    private String labelEn;

    /**
     * 字典类别
     */
    private String dictType;

    /**
     * 字典排序
     */
    private Long dictSort;

    /**
     * 样式属性（其他样式扩展）
     */
    private String listClass;

    /**
     * 扩展属性（该字段接受灵活扩展）
     */
    private String attachInfo;
}
