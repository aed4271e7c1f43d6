// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp;

/**
 * 接收某一消息类型的监听器
 */
public interface ReceiveListener<Req extends RequestDataObject, Resp extends ResponseDataObject> {

    Resp execute(ReceiveSysParams receiveSysParams, Req request);
}
