/*
 * Holds one row of the sys_export table for MyBatis-Plus, on top of the fields inherited from
 * BaseEntity. It is a plain mutable bean with one getter and setter per field and no logic,
 * validation or defaults. Every field starts as null until it is set or loaded.
 */
package com.ixlevia.system.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.ixlevia.common.core.domain.BaseEntity;

@TableName("sys_export")
public class Export extends BaseEntity {

    /**
     * Fixed version id for Java serialization, so changing the fields does not alter the computed
     * id.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String serviceBean;

    private String conditionJson;

    private String includeField;

    private String fileType;

    /**
     * Boxed Integer, so it can be null when not loaded; callers that unbox it must check for null
     * first.
     */
    private Integer status;

    private Integer failCount;

    private String path;

    private String resultMsg;

    /**
     * Stored as text, not as a number, so arithmetic on it needs parsing first.
     */
    private String costTime;

    private Integer totalNum;

    private String userdefined;

    //排序
    private String orderBy;

    /**
     * Accessors store and return the given reference as-is, without copying or checks.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setServiceBean(String serviceBean) {
        this.serviceBean = serviceBean;
    }

    public String getServiceBean() {
        return serviceBean;
    }

    public void setConditionJson(String conditionJson) {
        this.conditionJson = conditionJson;
    }

    public String getConditionJson() {
        return conditionJson;
    }

    public void setIncludeField(String includeField) {
        this.includeField = includeField;
    }

    public String getIncludeField() {
        return includeField;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setFailCount(Integer failCount) {
        this.failCount = failCount;
    }

    public Integer getFailCount() {
        return failCount;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public String getCostTime() {
        return costTime;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public String getUserdefined() {
        return userdefined;
    }

    public void setUserdefined(String userdefined) {
        this.userdefined = userdefined;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
