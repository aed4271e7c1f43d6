package com.zendato.imp.service;

import com.zendato.imp.domain.dto.RequestDataTaskDTO;
import com.taobao.pac.sdk.cp.RequestDataObject;
import com.taobao.pac.sdk.cp.ResponseDataObject;

/**
 * 菜鸟接口
 */
public interface ICainiaoService {

	/**
	 * 【VAS】指定服务回调
	 * @param requestData
	 * @return
	 */
	ResponseDataObject cainiaoTmwLastmileVasCallback(RequestDataObject requestData);

	/**
	 * 创建服务信息通知请求
	 * @param requestDataTask
	 */
	void createVasInfoNotifyRequest(RequestDataTaskDTO requestDataTask);
}
