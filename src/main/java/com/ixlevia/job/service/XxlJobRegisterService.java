/*
 * Calls for registering with the XXL-JOB admin: log in first, then find or create the group and
 * look up or add jobs.
 */
package com.ixlevia.job.service;

import com.ixlevia.job.domain.XxlJobGroup;
import com.ixlevia.job.domain.XxlJobInfo;

import java.util.List;

public interface XxlJobRegisterService {

    boolean login();

    XxlJobGroup registerGroup();

    List<XxlJobInfo> getJobInfo(Integer jobGroupId, String executorHandler);

    void addJobInfo(XxlJobInfo xxlJobInfo);
}
