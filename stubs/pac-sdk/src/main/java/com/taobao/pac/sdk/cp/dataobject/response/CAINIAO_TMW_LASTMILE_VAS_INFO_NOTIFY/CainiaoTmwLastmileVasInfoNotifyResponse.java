// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp.dataobject.response.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY;

import com.taobao.pac.sdk.cp.ResponseDataObject;

/**
 * 指定服务信息通知应答
 */
public class CainiaoTmwLastmileVasInfoNotifyResponse extends ResponseDataObject {
}
