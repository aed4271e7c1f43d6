/*
 * Query conditions for platform order lists, passed to OrderMapper.selectOrderList.
 * OrderServiceImpl.getExportData also parses an export record's condition JSON into this type by
 * field name, so renaming a field changes which stored conditions still apply.
 */
package com.zendato.order.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 平台订单 过滤对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderFilter extends BaseFilter {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 订单号 */
    private String orderCode;

    /** 平台单号 */
    private String mainOrderCode;

    /** 服务子单号 */
    private String subOrderCode;

    /** 收货人 */
    private String consignee;

    /** 收货人电话 */
    private String phone;

    /** 服务类型编码 */
    private String serviceCode;

    /** 服务类型名称 */
    private String serviceName;

    /** 是否取消 */
    private String isCancel;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
