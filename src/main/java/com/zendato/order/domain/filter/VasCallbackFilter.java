/*
 * Carries the criteria for querying value-added service callback records as a BaseFilter subclass
 * with Lombok-generated accessors and superclass-aware equals/hashCode. Only uploadTime has a JSON
 * date pattern, so uploadTimeTo falls back to the mapper's configured date handling.
 */
package com.zendato.order.domain.filter;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.core.domain.BaseFilter;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 增值服务回调 过滤对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VasCallbackFilter extends BaseFilter {
    /**
     * Fixed serialization version id; changing it breaks deserialization of filters serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 租户id */
    private Long tenantId;

    /** 订单id */
    private Long orderId;

    /** 订单编号 */
    private String orderCode;

    /** 主单号 */
    private String mainOrderCode;

    /** 子单号 */
    private String subOrderCode;

    /** 文件地址 */
    private String fileUrls;

    /** 是否上传 */
    private String isUpload;

    /** 上传时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date uploadTime;

    /** 上传时间止 */
    private Date uploadTimeTo;

    /** 上传路径 */
    private String uploadUrl;

    /** 仓库id */
    private Long warehouseId;

    /** 服务单号 */
    private String serviceOrderNo;
}
