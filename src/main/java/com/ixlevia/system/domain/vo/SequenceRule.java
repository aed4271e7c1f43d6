package com.ixlevia.system.domain.vo;

import lombok.Data;

/**
 * 序列号生成规则（sys_sequence.generate_rule 中 JSON 数组的一项）
 */
@Data
public class SequenceRule {

    /** 规则类型（Constants.SequenceRuleType） */
    private Integer ruleType;

    /** 字符串类型（Constants.StringType） */
    private Integer stringType;

    /** 字符串内容 */
    private String stringPart;

    /** 是否启用 */
    private Boolean isUsing;

    /** 日期格式 */
    private String dateFormatPart;

    /** 长度 */
    private Integer partLength;

    /** 补位字符 */
    private String appendChar;
}
