/*
 * Exposes three scheduled jobs as XXL-JOB handler methods, each just delegating to its job bean's
 * execute(). XxlJobAutoRegister reads the @XxlRegister values at startup and creates any missing
 * job, with a cron that fires every 10 seconds.
 */
package com.ixlevia.job.handler;

import com.zendato.job.RequestDataTaskJob;
import com.zendato.job.VasCallbackJob;
import com.ixlevia.job.listener.XxlRegister;
import com.ixlevia.job.task.ExcelExportJob;
import com.xxl.job.core.handler.annotation.XxlJob;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class XxlJobHandler {

    @Autowired
    private ExcelExportJob excelExportJob;

    @Autowired
    private RequestDataTaskJob requestDataTaskJob;

    @Autowired
    private VasCallbackJob vasCallbackJob;

    @XxlJob("excelExportJobHandler")
    @XxlRegister(cron = "0/10 * * * * ?", jobDesc = "表格导出")
    public void excelExportJobHandler() throws Exception {
        excelExportJob.execute();
    }

    @XxlJob("requestDataTaskJobHandler")
    @XxlRegister(cron = "0/10 * * * * ?", jobDesc = "接单处理")
    public void requestDataTaskJobHandler() throws Exception {
        requestDataTaskJob.execute();
    }

    @XxlJob("vasCallbackJobHandler")
    @XxlRegister(cron = "0/10 * * * * ?", jobDesc = "服务单回传")
    public void vasCallbackJobHandler() throws Exception {
        vasCallbackJob.execute();
    }
}
