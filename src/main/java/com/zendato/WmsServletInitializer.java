/*
 * Deploys the app as a WAR in an external servlet container by registering WmsApplication as the
 * Spring configuration source.
 */
package com.zendato;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

/**
 * 初始化servlet
 *
 */
/**
 * web 容器中进行部署
 * 
 */
public class WmsServletInitializer extends SpringBootServletInitializer
{
    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application)
    {
        return application.sources(WmsApplication.class);
    }
}
