/*
 * Copies the cainiao appkey, secretkey and url properties into static fields through Spring
 * setters and keeps the application context statically, so getCaiNiaoClient can be called from
 * code that Spring does not manage.
 */
package com.zendato.imp.util;

import com.taobao.pac.sdk.cp.PacClient;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class PacCommonConfiger implements ApplicationContextAware {
	static ApplicationContext context;
	private static String APPKEY;
	private static String SECRETKEY;
	private static String URL;

	@Value("${cainiao.appkey}")
	public void setAppKey(String appkey) {
		this.APPKEY = appkey;
	}

	@Value("${cainiao.secretkey}")
	public void setSecretKey(String secretKey) {
		this.SECRETKEY = secretKey;
	}

	@Value("${cainiao.url}")
	public void setUrl(String url) {
		this.URL = url;
	}

	/**
	 * Makes a new client per call; if the setters have not run yet, it is built with null
	 * settings.
	 */
	public static PacClient getCaiNiaoClient(){
		return new PacClient(APPKEY, SECRETKEY, URL);
	}
	@Override
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		// Spring calls this through ApplicationContextAware once while wiring the bean, making the
		// context reachable statically.
		context = applicationContext;
	}
}
