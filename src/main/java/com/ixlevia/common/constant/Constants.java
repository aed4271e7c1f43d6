/*
 * Shared constants, grouped as nested enums that pair a stored value with a display label. Lombok
 * generates each enum's constructor and its getValue and getName getters. Some enums hold Integer
 * values and others hold String values, so callers must compare using the matching type. Only the
 * sequence-type enum offers a lookup from value back to code.
 */
package com.ixlevia.common.constant;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 通用常量信息
 */
public class Constants {

    /** 重置密码签名有效期（分钟） */
    public static final Integer RESET_EXPIRATION = 10;

    /** 导出状态 */
    @Getter
    @AllArgsConstructor
    public enum ExportStatus {
        /**
         * Values run 0 to 3 in declaration order, so here the ordinal happens to equal the value.
         * Read getValue rather than ordinal() regardless.
         */
        INIT(0, "待导出"), PROGRESSING(1, "导出中"), SUCCESS(2, "导出成功"), FAIL(3, "导出失败");
        private final Integer value;
        private final String name;
    }

    /** 是否（字典 sys_yes_no） */
    @Getter
    @AllArgsConstructor
    public enum YesNo {
        /**
         * YES is 1 and NO is 0, the reverse of declaration order, so ordinal() does not match the
         * value.
         */
        YES(1, "是"), NO(0, "否");
        private final Integer value;
        private final String name;
    }

    /** 服务单是否完结（字典 service_is_finish，0未完结） */
    @Getter
    @AllArgsConstructor
    public enum isFinish {
        /**
         * Only the finished states 1 and 2 are declared. The unfinished value 0 named in the
         * dictionary comment has no constant, so a lookup by 0 finds nothing.
         */
        YES(1, "正常完结"), EXCEPTION(2, "异常完结");
        private final Integer value;
        private final String name;
    }

    /** 启用状态 */
    @Getter
    @AllArgsConstructor
    public enum StatusType {
        /**
         * Here enabled is 1 and disabled is 0, whereas the string status fields on the entity
         * classes use 0 for normal and 1 for disabled, so the two conventions must not be mixed.
         */
        ENABLE(1, "启用"), DISABLE(0, "停用");
        private final Integer value;
        private final String name;
    }

    /** 序列重置时间单位 */
    @Getter
    @AllArgsConstructor
    public enum TimeUnit {
        /**
         * Values 1 to 8 run from the finest unit to the coarsest.
         */
        MILLISECOND(1, "毫秒"), SECOND(2, "秒"), MINUTE(3, "分"), HOUR(4, "时"),
        DAY(5, "天"), WEEK(6, "周"), MONTH(7, "月"), YEAR(8, "年");
        private final Integer value;
        private final String name;
    }

    /** 序列类型 */
    @Getter
    @AllArgsConstructor
    public enum SequenceType {
        /**
         * Each code string is identical to the constant's name.
         */
        SERVICE_ORDER_NO(1, "SERVICE_ORDER_NO", "服务单号"),
        ORDER_CODE(2, "ORDER_CODE", "订单号");
        private final Integer value;
        private final String code;
        private final String name;

        /** 根据值取编码 */
        public static String getCodeByValue(Integer value) {
            // Scans all constants and returns the code of the first one whose value equals the
            // argument. For example, 2 gives ORDER_CODE. An unknown value or null gives null,
            // because Integer.equals(null) is false.
            return Arrays.stream(values()).filter(t -> t.value.equals(value)).map(SequenceType::getCode).findFirst().orElse(null);
        }
    }

    /** 序列规则类型 */
    @Getter
    @AllArgsConstructor
    public enum SequenceRuleType {
        RULE_STRING(1, "字符串"), RULE_DATETIME(2, "日期"), RULE_SEQUENCE(3, "流水号");
        private final Integer value;
        private final String name;
    }

    /** 序列字符串规则类型 */
    @Getter
    @AllArgsConstructor
    public enum StringType {
        RULE_PRE(1, "固定前缀"), RULE_WAREHOUSE(2, "仓库编码");
        private final Integer value;
        private final String name;
    }

    /** 服务单状态（字典 service_status） */
    @Getter
    @AllArgsConstructor
    public enum ServiceStatus {
        /**
         * Values are the digit strings "0" to "6", not Integers, so compare them with equals
         * against String fields.
         */
        INITIAL("0", "初始"), VERIFIED("1", "已审核"), ALLOCATED("2", "已分配"), IN_SERVICE("3", "服务中"),
        EXCEPTION("4", "异常"), DONE("5", "已完成"), CANCEL("6", "已取消");
        private final String value;
        private final String name;
    }

    /** 服务单操作日志类型 */
    @Getter
    @AllArgsConstructor
    public enum DoOrderLogType {
        /**
         * Each value is the same text as its constant name.
         */
        VERIFIED("VERIFIED", "审核"), APPOINTMENT("APPOINTMENT", "预约"), REAPPOINTMENT("REAPPOINTMENT", "改约"),
        ALLOCATED("ALLOCATED", "分配"), INSERVICE("INSERVICE", "服务中"), EXCEPTION("EXCEPTION", "异常"),
        EXCEPTIONFINISH("EXCEPTIONFINISH", "异常完结"), NORMALFINISH("NORMALFINISH", "正常完结"), UPLOADED("UPLOADED", "上传");
        private final String value;
        private final String name;
    }

    /** 回传平台的服务状态码 */
    @Getter
    @AllArgsConstructor
    public enum HaiTaoCode {
        /**
         * Values are three-digit codes held as strings, not numbers.
         */
        APPOINTMENT("101", "已预约"), REAPPOINTMENT("102", "已改约"), NORMALFINISH("201", "正常完结"), EXCEPTIONFINISH("401", "异常完结");
        private final String value;
        private final String name;
    }

    /** 主数据日志类型 */
    @Getter
    @AllArgsConstructor
    public enum MasterLogType {
        WORKER("WORKER", "人员信息");
        private final String value;
        private final String name;
    }

    /** 主数据操作类型 */
    @Getter
    @AllArgsConstructor
    public enum MasterOperateLogType {
        /**
         * Each value repeats its constant name.
         */
        ADD("ADD", "新增"), MODIFY("MODIFY", "修改"), DELETE("DELETE", "删除");
        private final String value;
        private final String name;
    }
}
