/*
 * Maps one row of sys_dict_data, inheriting the audit columns, with dictCode as primary key. Rows
 * that share a dictType form one dictionary, and DictUtils matches dictValue within it to return
 * dictLabel.
 */
package com.ixlevia.common.core.domain.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 字典数据表 sys_dict_data
 */
@Data
@TableName("sys_dict_data")
@EqualsAndHashCode(callSuper = true)
public class SysDictData extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 字典编码 */
    @TableId
    private Long dictCode;

    /** 字典排序 */
    private Long dictSort;

    /** 字典标签 */
    private String dictLabel;

    /** 字典键值 */
    private String dictValue;

    /** 字典类型 */
    private String dictType;

    /** 表格回显样式 */
    private String listClass;

    /** 状态（0正常 1停用） */
    private String status;
}
