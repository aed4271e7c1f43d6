package com.zendato;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.web.servlet.ServletComponentScan;

/**
 * wms应用程序
 *
 */

@SpringBootApplication(scanBasePackages = { "com.ixlevia", "com.zendato" }, exclude = { DataSourceAutoConfiguration.class })
@ServletComponentScan(basePackages = { "com.ixlevia", "com.zendato" })
public class WmsApplication {
    // Scans both the com.ixlevia and com.zendato packages; DataSource auto-configuration is excluded, so
    // any data source has to be defined by hand elsewhere.
    public static void main(String[] args) {
        SpringApplication.run(WmsApplication.class, args);
        System.out.println("\n\n(♥◠‿◠)ﾉﾞ  WMS启动成功   ლ(´ڡ`ლ)ﾞ  \n\n");
    }
}
