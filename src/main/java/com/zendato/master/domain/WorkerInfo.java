/*
 * MyBatis-Plus entity for the doc_worker_info table, holding one worker's identity, contact
 * details, hire date, document and certificate image URLs, active flag, and tenant, warehouse and
 * supplier links. Lombok generates accessors, and equals/hashCode also compare the fields
 * inherited from BaseEntity.
 */
package com.zendato.master.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.core.domain.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 人员信息表
 * </p>
 */
@Data
@TableName("doc_worker_info")
@EqualsAndHashCode(callSuper = true)
public class WorkerInfo extends BaseEntity {

private static final long serialVersionUID = 1L;

/**
 * With no key annotation, MyBatis-Plus takes a field named id as the primary key by default.
 */
private Long id;

/**
 * 人员编号
 */
private String workerNo;

/**
 * 姓名
 */
private String workerName;

/**
 * 人员类型
 */
private Long workerType;

/**
 * 联系电话
 */
private String contactPhone;

/**
 * 第二联系电话
 */
private String  secondaryPhoneNumber;


/**
 * 性别
 */
private Long gender;

/**
 * 入职日期
 */
@JsonFormat(pattern = "yyyy-MM-dd")
private Date hireDate;

/**
 * email
 */
private String email;


/**
 * 证件类型
 */
private Long documentType;

/**
 * 社保账号
 */
private String socialAccount;


/**
 * 证件号
 */
private String documentNumber;

/**
 * 证件图片URL
 */
private String documentUrls;

/**
 * 证照图片URL
 */
private String certificateUrls;

/**
 * 是否有效
 */
private Long isActive;

/**
 * 租户ID
 */
private Long tenantId;

/**
 * 仓库ID
 */
private Long warehouseId;

/**
 * Being transient, this field stays out of Java serialization and out of Lombok's generated equals
 * and hashCode.
 */
private transient Integer isDeleted;

/**
 * 供应商id
 */
private Integer supplierId;
}
