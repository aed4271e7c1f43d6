// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY;

import lombok.Data;

/**
 * 订单信息
 */
@Data
public class OrderInfo {

    private String mainOrderCode;

    private String subOrderCode;

    /** 支付时间（毫秒） */
    private Long payTime;
}
