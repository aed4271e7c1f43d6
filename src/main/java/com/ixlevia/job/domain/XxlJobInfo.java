package com.ixlevia.job.domain;

import java.util.Date;

import lombok.Data;

/**
 * 调度中心任务（各属性都作为表单字段提交，故用可空的包装类型）
 */
@Data
public class XxlJobInfo {

    /** 执行器主键 */
    private Integer jobGroup;

    private String jobDesc;

    private Date addTime;

    private String author;

    private String alarmEmail;

    /** 调度类型 */
    private String scheduleType;

    /** 调度配置，如 cron 表达式 */
    private String scheduleConf;

    /** 调度过期策略 */
    private String misfireStrategy;

    /** 路由策略 */
    private String executorRouteStrategy;

    /** 任务 handler 名称 */
    private String executorHandler;

    /** 阻塞处理策略 */
    private String executorBlockStrategy;

    /**
     * Set to BEAN by auto-registration, so the method named by executorHandler runs in this
     * application.
     */
    private String glueType;

    private String glueRemark;

    /** 调度状态：0 停止，1 运行 */
    private Integer triggerStatus;
}
