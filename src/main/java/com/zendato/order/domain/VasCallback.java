/*
 * MyBatis-Plus entity for the ord_vas_callback table: the receipt material for an order's
 * value-added service. It carries the order's three codes, a comma-separated list of uploaded file
 * URLs, an upload flag and time, and one URL for the packed upload.
 */
package com.zendato.order.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 增值服务回单表
 */
@Data
@TableName("ord_vas_callback")
@EqualsAndHashCode(callSuper = true)
public class VasCallback extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 订单ID */
    private Long orderId;

    /** 订单号 */
    private String orderCode;

    /** 主单号 */
    private String mainOrderCode;

    /** 子单号 */
    private String subOrderCode;

    /** 上传材料（逗号分隔的URL） */
    private String fileUrls;

    /** 是否上传（1：已上传） */
    private String isUpload;

    /** 上传时间 */
    private Date uploadTime;

    /** 上传压缩文件URL */
    private String uploadUrl;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;

    /**
     * Declared transient, so serialization and default column mapping both leave it out.
     */
    private transient Integer isDeleted;
}
