// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp;

import lombok.Data;

/**
 * 应答报文
 */
@Data
public class ResponseDataObject {

    private boolean success;

    private String errorCode;

    private String errorMsg;
}
