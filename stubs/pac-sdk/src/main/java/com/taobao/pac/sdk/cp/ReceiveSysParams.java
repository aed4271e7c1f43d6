// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp;

/**
 * 接收报文的系统参数（调用方未读取任何成员）
 */
public class ReceiveSysParams {
}
