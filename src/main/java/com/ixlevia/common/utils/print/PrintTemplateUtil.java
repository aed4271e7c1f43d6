/*
 * Returns the text of a print template for a print type, optionally tied to a merchant.
 * IPrintCfgService supplies the template name, and NacosConfig supplies its content from the
 * "FTL_GROUP" group. A ServiceException is thrown if either step yields an empty result.
 */
package com.ixlevia.common.utils.print;

import cn.hutool.core.util.StrUtil;

import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.ixlevia.framework.config.NacosConfig;
import com.ixlevia.system.service.IPrintCfgService;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PrintTemplateUtil {

    public static String process(String printType) {
        // A null merchant id is passed on as-is to the print configuration lookup.
        return getTemplateFile(printType,null);
    }

    public static String process(String printType,Long merchantId) {
        return getTemplateFile(printType,merchantId);
    }

    /**
     * 获取模板文件
     *
     * @param printType 打印类型
     */
    private static String getTemplateFile(String printType, Long merchantId) {
        // Resolves the configured template name for this print type, then loads its content from the
        // "FTL_GROUP" config group.
        String fileName = SpringUtils.getBean(IPrintCfgService.class).selectByTypeAndMerchantId(printType,merchantId);
        // An empty name stops here with "模板未配置", before the config lookup runs.
        if (StringUtils.isEmpty(fileName)) {
            throw new ServiceException("模板未配置");
        }
        String templateContent = SpringUtils.getBean(NacosConfig.class).getConfig(fileName, "FTL_GROUP");
        if (StringUtils.isEmpty(templateContent)) {
            // StrUtil.format fills the {} placeholder, so a name "a.ftl" gives "获取a.ftl模板异常".
            throw new ServiceException(StrUtil.format("获取{}模板异常", fileName));
        }
        return templateContent;
    }

}
