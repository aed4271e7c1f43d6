/*
 * MyBatis-Plus entity for imp_request_data_task. Each row holds one pushed request body as JSON,
 * together with its processing status, failure count and reason, scoped by tenant and warehouse.
 */
package com.zendato.imp.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 同步记录（平台推送报文待处理任务）
 * </p>
 */
@Data
@TableName("imp_request_data_task")
@EqualsAndHashCode(callSuper = true)
public class RequestDataTask extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus treats this field as the primary key by its default name id.
     */
    private Long id;

    /** 单号（服务子单号） */
    private String code;

    /** 任务类型 */
    private Integer type;

    /** 请求报文 JSON */
    private String requestData;

    /** 状态：0 待处理，1 成功，2 失败 */
    private Integer status;

    /** 失败次数 */
    private Integer errorCount;

    /** 失败原因 */
    private String errorReason;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
