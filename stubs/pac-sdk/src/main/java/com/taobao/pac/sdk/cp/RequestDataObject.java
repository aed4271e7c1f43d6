// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp;

/**
 * 请求报文基类；消息类型取自子类所在包名
 */
public abstract class RequestDataObject {
}
