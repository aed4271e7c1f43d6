/*
 * Transfer form of Upload with the same fields: refId and type identify the owning record, and
 * fileName and url identify the file.
 */
package com.ixlevia.system.domain.dto;

import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 上传文件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UploadDTO extends BaseEntity {

    private static final long serialVersionUID = 1L;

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
