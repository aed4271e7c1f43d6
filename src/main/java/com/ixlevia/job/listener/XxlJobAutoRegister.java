/*
 * Registers scheduled jobs with the XXL-JOB admin once the application is ready. It logs in, gets
 * the executor group, scans XxlJobHandler for methods carrying both @XxlJob and @XxlRegister, and
 * adds a job for each handler name not yet in the group. setApplicationContext must run first,
 * since it stores the context and the active profile. Those decide which bean is scanned and
 * whether new jobs start enabled.
 */
package com.ixlevia.job.listener;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.ixlevia.job.config.XxlJobConfig;
import com.ixlevia.job.domain.XxlJobGroup;
import com.ixlevia.job.domain.XxlJobInfo;
import com.ixlevia.job.handler.XxlJobHandler;
import com.ixlevia.job.service.XxlJobRegisterService;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationListener;
import org.springframework.core.MethodIntrospector;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.stereotype.Component;

/**
 * 任务初始化设置
 * 如果名称已经存在 不用重新添加
 */
@Component
public class XxlJobAutoRegister implements ApplicationListener<ApplicationReadyEvent>, ApplicationContextAware {

    private final XxlJobConfig xxlJobConfig = SpringUtils.getBean(XxlJobConfig.class);
    /**
     * Static, so it is shared by all instances; holds the first active profile, or an empty string
     * when no profile is active.
     */
    private static String environ = "";

    private ApplicationContext applicationContext;

    @Autowired
    private XxlJobRegisterService xxlJobRegisterService;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
        String[] activeProfiles = applicationContext.getEnvironment().getActiveProfiles();
        // Only the first profile counts: with active profiles dev and local, environ becomes dev.
        environ = activeProfiles.length > 0 ? activeProfiles[0] : "";
    }

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        // 登录
        if (!xxlJobRegisterService.login()) {
            // If login fails nothing is registered, and this event makes no retry.
            return;
        }

        // 添加任务
        addJobInfo();
    }


    /**
     * 添加任务
     */
    private void addJobInfo() {
        XxlJobGroup xxlJobGroup = xxlJobRegisterService.registerGroup();
        // Without an executor group there is no group id to attach jobs to, so registration stops
        // here.
        if (ObjectUtil.isEmpty(xxlJobGroup)) {
            return;
        }

        // Only this one bean is scanned; @XxlJob methods on other beans are not auto-registered.
        XxlJobHandler xxlJobHandler = applicationContext.getBean(XxlJobHandler.class);
        // 所有包含 @XxlJob 注解的方法
        // 查找所有被 @XxlJob 注解的方法
        Map<Method, XxlJob> annotatedMethods = MethodIntrospector.selectMethods(xxlJobHandler.getClass(),
                new MethodIntrospector.MetadataLookup<XxlJob>() {
                    @Override
                    public XxlJob inspect(Method method) {
                        // A null result leaves the method out of the returned map, so only methods
                        // with @XxlJob are iterated below.
                        return AnnotatedElementUtils.findMergedAnnotation(method, XxlJob.class);
                    }
                });

        for (Map.Entry<Method, XxlJob> methodXxlJobEntry : annotatedMethods.entrySet()) {
            Method executeMethod = methodXxlJobEntry.getKey();
            XxlJob xxlJob = methodXxlJobEntry.getValue();
            // Methods with @XxlJob but no @XxlRegister are skipped here.
            if (executeMethod.isAnnotationPresent(XxlRegister.class)) {
                XxlRegister xxlRegister = executeMethod.getAnnotation(XxlRegister.class);
                // Existing jobs are looked up by handler name in this executor's group; a job
                // already there is skipped, so changes to @XxlRegister values are not pushed for it.
                List<XxlJobInfo> jobInfos = xxlJobRegisterService.getJobInfo(xxlJobGroup.getId(), xxlJob.value());
                if (CollUtil.isNotEmpty(jobInfos)) {
                    // Only an exact handler-name match counts as already registered.
                    boolean isRegister = jobInfos.stream().anyMatch(xxlJobInfo -> xxlJobInfo.getExecutorHandler().equals(xxlJob.value()));
                    if (isRegister) {
                        continue;
                    }
                }

                // 创建 XxlJobInfo
                XxlJobInfo xxlJobInfo = createXxlJobInfo(xxlJobGroup, xxlJob, xxlRegister);
                xxlJobRegisterService.addJobInfo(xxlJobInfo);
            }
        }
    }

    /**
     * 创建 XxlJobInfo 对象
     *
     * @param xxlJobGroup 任务执行器
     * @param xxlJob      XxlJob
     * @param xxlRegister 定时任务
     * @return XxlJobInfo
     */
    private XxlJobInfo createXxlJobInfo(XxlJobGroup xxlJobGroup, XxlJob xxlJob, XxlRegister xxlRegister) {
        XxlJobInfo xxlJobInfo = new XxlJobInfo();
        xxlJobInfo.setJobGroup(xxlJobGroup.getId());
        xxlJobInfo.setJobDesc(xxlRegister.jobDesc());
        xxlJobInfo.setAddTime(DateUtils.getNowDate());
        xxlJobInfo.setAuthor(xxlRegister.author());
        // The annotation's email defaults to an empty string, and in that case the email from
        // XxlJobConfig is used.
        xxlJobInfo.setAlarmEmail(StrUtil.emptyToDefault(xxlRegister.email(), xxlJobConfig.getEmail()));
        xxlJobInfo.setScheduleType("CRON");
        xxlJobInfo.setScheduleConf(xxlRegister.cron());
        // DO_NOTHING means fire times missed while the scheduler could not trigger are not made up
        // later.
        xxlJobInfo.setMisfireStrategy("DO_NOTHING");

        xxlJobInfo.setExecutorRouteStrategy(xxlRegister.routeStrategy());

        xxlJobInfo.setExecutorHandler(xxlJob.value());
        // Serial execution queues a trigger that arrives while the previous run of this job is
        // still going.
        xxlJobInfo.setExecutorBlockStrategy("SERIAL_EXECUTION");

        xxlJobInfo.setGlueType("BEAN");
        xxlJobInfo.setGlueRemark("自动加载");
        xxlJobInfo.setTriggerStatus(xxlRegister.triggerStatus());
        // Under the dev profile every newly added job is created stopped, whatever triggerStatus
        // the annotation gives (default 1).
        if ("dev".equals(environ)) {
            xxlJobInfo.setTriggerStatus(0);
        }
        return xxlJobInfo;
    }
}
