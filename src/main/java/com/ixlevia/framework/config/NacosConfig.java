/*
 * Reads a Nacos configuration entry by data id and group through the injected ConfigService,
 * waiting up to 3000 ms. Any NacosException becomes a ServiceException whose message carries the
 * cause's text.
 */
package com.ixlevia.framework.config;

import com.alibaba.nacos.api.annotation.NacosInjected;
import com.alibaba.nacos.api.config.ConfigService;
import com.alibaba.nacos.api.exception.NacosException;
import com.ixlevia.common.exception.ServiceException;

import org.springframework.stereotype.Component;

@Component
public class NacosConfig {
    private static final Long timeout=3000L;
    @NacosInjected
    private ConfigService configService;
    public String getConfig(String name, String groupName){
        try {
            return configService.getConfig(name, groupName, timeout);
        } catch (NacosException e) {
            throw new ServiceException("配置文件获取失败："+e);
        }
    }
}
