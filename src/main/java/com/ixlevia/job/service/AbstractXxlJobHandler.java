/*
 * Runs a job once for every running warehouse, setting warehouse and tenant context on the thread
 * before calling the subclass handler with the current XXL-JOB shard total and index. Context is
 * cleared after each warehouse, whether the handler succeeded or not.
 */
package com.ixlevia.job.service;

import com.ixlevia.common.core.domain.entity.Warehouse;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.system.service.IWarehouseService;
import com.xxl.job.core.context.XxlJobHelper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
public abstract class AbstractXxlJobHandler implements BaseJobExecutor {

    @Autowired
    private IWarehouseService warehouseService;

    @Override
    public void execute() throws Exception {
        //获取运行中的仓库，然后遍历处理
        List<Warehouse> list = warehouseService.getRunningWh();
        // Holds only the first failure, so later errors are logged but not rethrown.
        Exception error = null;
        for (Warehouse warehouse : list) {
            // Set before handler so services it calls see this warehouse and tenant.
            SecurityUtils.setCurrentWarehouseId(warehouse.getId());
            SecurityUtils.setCurrentTenantId(warehouse.getTenantId());
            try {
                handler(XxlJobHelper.getShardTotal(), XxlJobHelper.getShardIndex());
            }
            catch (Exception e) {
                log.error(e.getMessage(), e);
                // The warehouses after a failing one still run; the first failure is rethrown once
                // the loop is done, so the run still reports it.
                if (error == null) {
                    error = e;
                }
            }
            finally {
                // Clearing here stops one warehouse's context leaking into the next iteration.
                SecurityUtils.clearThreadLocal();
            }
        }
        if (error != null) {
            throw error;
        }
    }

    public abstract void handler(int shardTotal, int shardIndex) throws Exception;

}
