/*
 * Announcement made of an id, a title and content on top of BaseEntity's fields. It has no table
 * annotation.
 */
package com.ixlevia.system.domain;

import com.ixlevia.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 公告
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysNotice extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 公告ID */
    private Long id;

    /** 公告标题 */
    private String noticeTitle;

    /** 公告内容 */
    private String noticeContent;
}
