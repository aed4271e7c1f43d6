// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp;

import lombok.Data;

/**
 * 发送报文的系统参数
 */
@Data
public class SendSysParams {

    private String toCode;

    private String fromCode;
}
