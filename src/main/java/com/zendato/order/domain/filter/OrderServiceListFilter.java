/*
 * Holds the query criteria for listing value-added service work orders, one nullable field per
 * filterable column, on top of whatever BaseFilter contributes. Lombok generates accessors and
 * toString, plus equals/hashCode that include the superclass state, so two filters compare equal
 * only when both their own and inherited fields match.
 */
package com.zendato.order.domain.filter;

import com.ixlevia.common.core.domain.BaseFilter;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 增值服务工单列表 过滤对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderServiceListFilter extends BaseFilter {
    /**
     * Fixed serialization version id; keep it unchanged when adding fields so previously
     * serialized filters still deserialize, or change it to reject them.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 服务单号 */
    private String serviceOrderNo;

    /** 服务编号 */
    private String serviceCode;

    /** 服务名称 */
    private String serviceName;

    /** 关联主单号 */
    private String mainOrderCode;

    /** 状态 */
    private String status;

    /** 计划时间 */
    private Date planTime;

    /** 预约时间 */
    private Date appointmentTime;

    /** 实际时间 */
    private Date realTime;

    /** 作业人员编号 */
    private String workerNo;

    /** 作业人员名称 */
    private String workerName;

    /** 联系电话 */
    private String contactPhone;

    /** 是否取消 */
    private Integer isCancel;

    /** 是否完结 */
    private Integer isDone;

    /** 备注 */
    private String notes;

    /** 商品编码 */
    private String itemCode;

    /** 商品名称 */
    private String itemName;

    /** 关联子单号 */
    private String subOrderCode;

    /** 收货人 */
    private String consignee;

    /** 收货人电话 */
    private String phone;

    /** 创建时间 */
    private Date createTime;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;
}
