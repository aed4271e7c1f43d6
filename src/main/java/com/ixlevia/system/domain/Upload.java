/*
 * Entity for sys_upload in which each row ties one file's name and URL to the record given by
 * refId, with type naming the business kind.
 */
package com.ixlevia.system.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 上传文件 sys_upload
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_upload")
public class Upload extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 关联单据id */
    private Long refId;

    /** 业务类型 */
    private String type;

    /** 文件名 */
    private String fileName;

    /** 文件地址 */
    private String url;
}
