/*
 * Checks registration with the job admin server run from the stub script, and runs handlers
 * through that server. After startup the executor group and three handler jobs must each exist
 * exactly once. trigger asks the admin server to run a handler at this executor's address, then
 * polls the server's /state document until the run reports back. adminState and trigger are static
 * and take the config as a parameter, so ExportJobTest uses them as well. The registration test
 * also calls the auto-registrar again, once under a changed appname.
 */
package com.ixlevia.job;

import cn.hutool.http.HttpUtil;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.ixlevia.job.config.XxlJobConfig;
import com.ixlevia.job.listener.XxlJobAutoRegister;
import com.zendato.WebTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 任务调度：启动时向调度中心（stubs/xxl_job_admin.py）注册执行器和任务，任务经调度中心触发执行
 */
class JobSchedulerTest extends WebTestBase {
    private static final List<String> HANDLERS = List.of("excelExportJobHandler", "requestDataTaskJobHandler", "vasCallbackJobHandler");

    @Autowired
    private XxlJobConfig config;
    @Autowired
    private XxlJobAutoRegister autoRegister;

    /**
     * Fetches the admin server's whole state as JSON; callers read its groups, jobs, logs and
     * registry.
     */
    static JSONObject adminState(XxlJobConfig config) {
        return JSON.parseObject(HttpUtil.get(config.getAdminAddresses() + "/state"));
    }

    /** 经调度中心触发本执行器上的任务，等到执行结果回调，返回调度日志 */
    static JSONObject trigger(XxlJobConfig config, String handler) throws InterruptedException {
        String address = "http://" + config.getIp() + ":" + config.getPort() + "/";
        JSONObject result = JSON.parseObject(HttpUtil.post(config.getAdminAddresses() + "/trigger",
                Map.of("executorHandler", handler, "address", address)));
        // Only the first log entry in the reply is followed; its id finds the same run in /state.
        JSONObject log = result.getJSONArray("content").getJSONObject(0);
        assertEquals(200, log.getIntValue("triggerCode"), log.getString("triggerMsg"));
        // Polls up to 600 times at 100 ms, about one minute; handleCode 0 means the executor has
        // not reported yet, and any other value is returned.
        for (int i = 0; i < 600; i++) {
            JSONObject current = adminState(config).getJSONArray("logs").stream().map(JSONObject.class::cast)
                    .filter(l -> l.getLongValue("id") == log.getLongValue("id")).findFirst().orElseThrow();
            if (current.getIntValue("handleCode") != 0) {
                return current;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("任务未回调：" + handler);
    }

    /** 调度中心里本执行器只有一个，三个任务各一条且挂在它下面 */
    private void assertRegisteredOnce() {
        JSONObject state = adminState(config);
        List<JSONObject> groups = state.getJSONArray("groups").stream().map(JSONObject.class::cast)
                .filter(g -> config.getAppname().equals(g.getString("appname"))).toList();
        assertEquals(1, groups.size());
        assertEquals(config.getTitle(), groups.get(0).getString("title"));
        JSONArray jobs = state.getJSONArray("jobs");
        for (String handler : HANDLERS) {
            List<JSONObject> found = jobs.stream().map(JSONObject.class::cast)
                    .filter(j -> handler.equals(j.getString("executorHandler")) && j.getIntValue("jobGroup") == groups.get(0).getIntValue("id")).toList();
            assertEquals(1, found.size(), handler);
            JSONObject job = found.get(0);
            // Each handler job must fire every 10 seconds with broadcast routing and run as a bean
            // handler.
            assertEquals("0/10 * * * * ?", job.getString("scheduleConf"));
            assertEquals("SHARDING_BROADCAST", job.getString("executorRouteStrategy"));
            assertEquals("BEAN", job.getString("glueType"));
        }
    }

    @Test
    void registersExecutorGroupAndHandlersOnce() throws Exception {
        assertRegisteredOnce();
        // 执行器启动后自行注册地址
        String address = "http://" + config.getIp() + ":" + config.getPort() + "/";
        boolean registered = false;
        // The update step sleeps 100 ms after every check, including the one that succeeds, so
        // this waits at most about 10 seconds.
        for (int i = 0; i < 100 && !registered; i++, Thread.sleep(100)) {
            registered = String.valueOf(adminState(config).getJSONObject("registry").get(config.getAppname())).contains(address);
        }
        assertTrue(registered);

        // 再次注册不重复添加
        autoRegister.onApplicationEvent(null);
        assertRegisteredOnce();

        // 别的执行器组已有同名任务时，新执行器组仍添加自己的任务
        String appname = config.getAppname();
        // A unique appname per run forces a new executor group, whose three jobs must be added
        // even though jobs with the same handler names exist in the first group.
        ReflectionTestUtils.setField(config, "appname", "wms-other-" + System.nanoTime());
        try {
            autoRegister.onApplicationEvent(null);
            assertRegisteredOnce();
        } finally {
            // The real appname goes back so later tests and trigger address the original group.
            ReflectionTestUtils.setField(config, "appname", appname);
        }
    }

    @Test
    void gatewayHandlersRunWhenTriggered() throws Exception {
        for (String handler : List.of("requestDataTaskJobHandler", "vasCallbackJobHandler")) {
            JSONObject log = trigger(config, handler);
            assertEquals(200, log.getIntValue("handleCode"), log.getString("handleMsg"));
        }
    }
}
