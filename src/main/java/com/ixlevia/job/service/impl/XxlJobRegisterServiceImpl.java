/*
 * Talks to the XXL-JOB admin over HTTP with hutool to log in, find or create this app's executor
 * group, and list or add jobs. login must succeed first: it stores the session cookie that every
 * later request attaches through getCookie. Responses are parsed as JSON, reading data for lists
 * and code for success.
 */
package com.ixlevia.job.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSON;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.ixlevia.common.utils.spring.SpringUtils;
import com.ixlevia.job.config.XxlJobConfig;
import com.ixlevia.job.domain.XxlJobGroup;
import com.ixlevia.job.domain.XxlJobInfo;
import com.ixlevia.job.service.XxlJobRegisterService;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class XxlJobRegisterServiceImpl implements XxlJobRegisterService {

    private static final Logger log = LoggerFactory.getLogger(XxlJobRegisterServiceImpl.class);

    /**
     * Filled by login and read by getCookie; holds only the login identity cookie under its name.
     */
    private final Map<String, String> loginCookie = new HashMap<>();

    /**
     * Resolved once when the service is built, so the config bean must already exist then.
     */
    private final XxlJobConfig xxlJobConfig = SpringUtils.getBean(XxlJobConfig.class);

    @Override
    public boolean login() {
        try {
            String url = xxlJobConfig.getAdminAddresses() + "/login";
            HttpResponse response = HttpRequest.post(url)
                    .form("userName", xxlJobConfig.getUserName())
                    .form("password", xxlJobConfig.getPassword()).execute();
            List<HttpCookie> cookies = response.getCookies();
            // Success is judged by the presence of this cookie, not by the HTTP status.
            Optional<HttpCookie> cookieOpt = cookies.stream().filter(cookie -> cookie.getName().equals("XXL_JOB_LOGIN_IDENTITY")).findFirst();
            if(!cookieOpt.isPresent()){
                log.error("login xxlJob error! ");
                return false;
            }
            String value = cookieOpt.get().getValue();
            loginCookie.put("XXL_JOB_LOGIN_IDENTITY", value);
        }catch (Exception e){
            // Any exception, such as a network failure, is reported as a plain false without
            // logging.
            return false;
        }
        return true;
    }

    @Override
    public XxlJobGroup registerGroup() {
        // The pageList query is filtered by appname, but existGroup still checks for an exact
        // match.
        List<XxlJobGroup> jobGroups = getJobGroup();
        //如果不存在自动创建
        if(CollUtil.isEmpty(jobGroups) || null== existGroup(jobGroups)){
            // Creates the group and refetches; if creation fails an empty list comes back and
            // existGroup below returns null.
            jobGroups = autoRegisterGroup();
        }
        return existGroup(jobGroups);
    }

    /**
     * Returns the first group whose appname equals the configured one, or null if none does.
     */
    private XxlJobGroup existGroup(List<XxlJobGroup> jobGroups){
        Optional<XxlJobGroup> jobGroup = jobGroups.stream().filter(group -> group.getAppname().equals(xxlJobConfig.getAppname())).findFirst();
        return jobGroup.orElse(null);
    }

    private List<XxlJobGroup> autoRegisterGroup(){
        String url = xxlJobConfig.getAdminAddresses() + "/jobgroup/save";
        HttpResponse response = HttpRequest.post(url)
                .form("appname", xxlJobConfig.getAppname())
                .form("title", xxlJobConfig.getTitle())
                .cookie(getCookie())
                .execute();
        // Compares code with Integer 200; a code of another type or value takes the empty-list
        // path.
        Object code = JSONUtil.parse(response.body()).getByPath("code");
        if(code.equals(200)){
            return getJobGroup();
        }
        return new ArrayList<>();
    }

    @Override
    public List<XxlJobInfo> getJobInfo(Integer jobGroupId, String executorHandler) {
        String url = xxlJobConfig.getAdminAddresses() + "/jobinfo/pageList";
        HttpResponse response = HttpRequest.post(url)
                .form("jobGroup", jobGroupId)
                .form("executorHandler", executorHandler)
                .form("triggerStatus", -1)
                .cookie(getCookie())
                .execute();
        String body = response.body();
        // Each element of data is converted to XxlJobInfo, so an empty data array gives an empty
        // list.
        JSONArray array = JSONUtil.parse(body).getByPath("data", JSONArray.class);
        return array.stream().map(o -> JSONUtil.toBean((JSONObject) o, XxlJobInfo.class)).collect(Collectors.toList());
    }

    @Override
    public void addJobInfo(XxlJobInfo xxlJobInfo) {
        String url = xxlJobConfig.getAdminAddresses() + "/jobinfo/add";
        // Every property of the job bean becomes a form field, so its property names must match
        // what the admin expects.
        Map<String, Object> paramMap = BeanUtil.beanToMap(xxlJobInfo);
        HttpResponse response = HttpRequest.post(url)
                .form(paramMap)
                .cookie(getCookie())
                .execute();
        JSON json = JSONUtil.parse(response.body());
        Object code = json.getByPath("code");
        // A failed add is only logged, so callers get no signal that the job was not created.
        if(!code.equals(200)){
            log.error("auto add jobInfo error! error info:" + json);
        }
    }

    /**
     * With no login the empty string is sent, so requests go out without the identity cookie.
     */
    private String getCookie(){
        String cookieStr = loginCookie.get("XXL_JOB_LOGIN_IDENTITY");
        if(StrUtil.isNotEmpty(cookieStr)){
            return "XXL_JOB_LOGIN_IDENTITY="+cookieStr;
        }
        return "";
    }

    private List<XxlJobGroup> getJobGroup(){
        String url = xxlJobConfig.getAdminAddresses() + "/jobgroup/pageList";
        HttpResponse response = HttpRequest.post(url).form("appname", xxlJobConfig.getAppname()).cookie(getCookie()).execute();
        String body = response.body();
        JSONArray array = JSONUtil.parse(body).getByPath("data", JSONArray.class);
        return array.stream().map(o -> JSONUtil.toBean((JSONObject) o, XxlJobGroup.class)).collect(Collectors.toList());
    }

}
