// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY;

import lombok.Data;

/**
 * 服务项目
 */
@Data
public class ServiceItem {

    private String itemCode;

    private String itemName;

    private Long quantity;
}
