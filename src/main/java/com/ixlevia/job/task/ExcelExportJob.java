/*
 * Picks up export records still waiting or failed, marks each as in progress, and runs it through
 * the export service bean named on the record. Each export runs under its creator's user name and
 * merchant permissions, set on the thread before the export starts. Because it extends
 * AbstractXxlJobHandler, this runs once for each running warehouse, and the thread context is
 * cleared only after all exports of that warehouse are done.
 */
package com.ixlevia.job.task;

import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.core.domain.entity.SysUserMerchant;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.bean.BeanUtils;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.ixlevia.job.service.AbstractXxlJobHandler;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.domain.dto.ExportDTO;
import com.ixlevia.system.domain.filter.ExportFilter;
import com.ixlevia.system.service.BaseExportService;
import com.ixlevia.system.service.IExportService;
import com.ixlevia.system.service.ISysUserMerchantService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExcelExportJob extends AbstractXxlJobHandler {

    private static final Integer MAX_FAIL_COUNT = 5;

    @Autowired
    private IExportService exportService;
    @Autowired
    private ISysUserMerchantService userMerchantService;

    @Override
    public void handler(int shardTotal, int shardIndex) throws Exception {
        ExportFilter filter = new ExportFilter();
        // Failed exports are picked up again, along with new ones.
        filter.setStatusList(Arrays.asList(Constants.ExportStatus.INIT.getValue(), Constants.ExportStatus.FAIL.getValue()));
        // The fail cap of five is passed to the query filter to limit which failed exports are
        // retried.
        filter.setFailCount(MAX_FAIL_COUNT);
        List<ExportDTO> list = exportService.selectList(filter);
        list.forEach(dto -> {
            Export export = new Export();
            BeanUtils.copyBeanProp(export, dto);
            SecurityUtils.setCurrentUserName(export.getCreateBy());
            // Distinct merchant ids of the creator become the permission scope, so the export only
            // sees that user's merchants.
            SecurityUtils.setMerchantPermission(userMerchantService.selectByUserName(export.getCreateBy())
                    .stream().map(SysUserMerchant::getMerchantId).distinct().collect(Collectors.toList()));
            // Status is saved as PROGRESSING before the export runs.
            export.setStatus(Constants.ExportStatus.PROGRESSING.getValue());
            exportService.update(export);

            // The bean name stored on the record chooses which export implementation runs.
            BaseExportService service = SpringUtils.getBean(export.getServiceBean());
            service.doExport(export);
        });
    }
}
