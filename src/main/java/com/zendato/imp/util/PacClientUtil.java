/*
 * Holds the Cainiao connection settings in static fields that Spring fills through the @Value
 * setters when this component is created, so static callers can build a PacClient or send
 * parameters without injection; until then the fields are null.
 */
package com.zendato.imp.util;

import com.taobao.pac.sdk.cp.PacClient;
import com.taobao.pac.sdk.cp.SendSysParams;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 菜鸟相关组件
 */
@Component
public class PacClientUtil {

	private  static String APPKEY;
	private  static String SECRETKEY;
	private  static String URL;
    public static String CPCODE;

	@Value("${cainiao.appkey}")
	public  void setAppKey(String appkey) {
		PacClientUtil.APPKEY = appkey;
	}

	@Value("${cainiao.secretkey}")
	public  void setSecretKey(String secretKey) {
		PacClientUtil.SECRETKEY = secretKey;
	}

	@Value("${cainiao.url}")
	public  void setUrl(String url) {
		PacClientUtil.URL = url;
	}

    @Value("${cainiao.cpCode}")
    public void setCpCode(String cpCode) {
        PacClientUtil.CPCODE = cpCode;
    }

    /**
     * Builds a new client on every call instead of caching one, using whatever settings the
     * setters have stored so far.
     */
    public static PacClient getPacClient(){
		return new PacClient(APPKEY, SECRETKEY, URL);
	}
	
	/**
	 * The to and from codes are fixed literals, not read from configuration.
	 */
	public static SendSysParams getSendSysParamsByHealth() {
		SendSysParams sendSysParams = new SendSysParams();
		sendSysParams.setToCode("toCode");
		sendSysParams.setFromCode("fromCode");
		return sendSysParams;
	}
}
