/*
 * Carries one worker record between JSON and Excel. Only fields with an Excel property become
 * columns. Coded fields such as type, supplier, gender, document type and active flag hold
 * dictionary codes, which the dictionary converter maps using the named dictionary type. The hire
 * date uses the yyyy-MM-dd pattern in both JSON and Excel so the two formats agree.
 */
package com.zendato.master.domain.dto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.ixlevia.common.annotation.DictType;
import com.ixlevia.common.core.domain.BaseEntity;
import com.ixlevia.common.utils.poi.ExcelDictConverter;

import java.io.Serial;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and equals and hashCode also compare the fields inherited from
 * the base entity.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated // 只导出加Excel注解的字段
public class WorkerInfoDTO extends BaseEntity {

    /**
     * A fixed serial version keeps serialized instances compatible.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    //技工ID
    private Long id;

    //技工编号
    @ExcelProperty( "技工编号")
    private String workerNo;

    //技工名称
    @ExcelProperty( "技工名称")
    private String workerName;

    //技工分类
    @ExcelProperty(value = "技工分类",converter = ExcelDictConverter.class)
    @DictType("doc_worker_type")
    private Long workerType;

    //供应商
    @ExcelProperty(value = "供应商",converter = ExcelDictConverter.class)
    @DictType("master_supplier")
    private Integer supplierId;


    //联系电话
    @ExcelProperty( "联系电话")
    private String  contactPhone;

    //备用电话
    @ExcelProperty( "备用电话")
    private String  secondaryPhoneNumber;

    //性别
    @ExcelProperty(value = "性别",converter = ExcelDictConverter.class)
    @DictType("sys_user_sex")
    private Long  gender;

    //入职日期
    @JsonFormat(pattern = "yyyy-MM-dd")
    @DateTimeFormat("yyyy-MM-dd")
    @ExcelProperty("入职日期")
    @ColumnWidth(30)
    private Date hireDate;

    // 邮箱
    @ExcelProperty("邮箱")
    private String email;

    // 证件类型
    @ExcelProperty(value = "证件类别",converter = ExcelDictConverter.class)
    @DictType("doc_document_type")
    private Long documentType;

    // 社交账号
    @ExcelProperty("社交账号")
    private String socialAccount;

    //证件号码
    @ExcelProperty( "证件号码")
    private String documentNumber;

    //证件照
    private String documentUrls;

    //资格证书
    private String certificateUrls;

    //是否启用
    @ExcelProperty(value = "是否启用",converter = ExcelDictConverter.class)
    @DictType("sys_yes_no")
    private Long  isActive;

    /**
     * Has no Excel property, so it never appears in an export.
     */
    private Long tenantId;

    /**
     * Also left out of Excel output.
     */
    private Long warehouseId;
}
