/*
 * Carries the search conditions for worker records, one field per worker attribute, plus whatever
 * BaseFilter adds. Lombok @Data generates the accessors, equals, hashCode and toString.
 * @EqualsAndHashCode(callSuper = true) makes equality also compare the BaseFilter fields. Jackson
 * reads and writes hireDate as a yyyy-MM-dd string.
 */
package com.zendato.master.domain.filter;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.core.domain.BaseFilter;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 职员/工人信息查询条件
 */

@Data
@EqualsAndHashCode(callSuper = true)
public class WorkerInfoFilter extends BaseFilter
{
    /**
     * A fixed serialization version keeps the serialized form compatible when the class is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;

    /** 自增ID */
    private Long id;

    /** 工号 */
    private String workerNo;

    /** 职员/工人姓名 */
    private String workerName;

    /** 工人类型 */
    private Long workerType;

    /** 联系电话 */
    private String contactPhone;

    /** 备用电话 */
    private String secondaryPhoneNumber;

    /** 性别 */
    private Long gender;

    /** 入职日期 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date hireDate;

    /** 邮箱 */
    private String email;

    /** 证件类型 */
    private Long documentType;

    /** 社交账号 */
    private String socialAccount;

    /** 证件号码 */
    private String documentNumber;

    /** 文档URL地址 */
    private String documentUrls;

    /** 证书URL地址 */
    private String certificateUrls;

    /** 是否有效 */
    private Long isActive;

    /** 租户ID */
    private Long tenantId;

    /** 仓库ID */
    private Long warehouseId;

    /**
     * Supplier ID condition, held as an Integer rather than a Long like the other ID fields.
     */
    private Integer supplierId;

}
