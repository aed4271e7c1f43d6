// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY;

import com.taobao.pac.sdk.cp.RequestDataObject;

import java.util.List;

import lombok.Data;

/**
 * 指定服务信息通知
 */
@Data
public class CainiaoTmwLastmileVasInfoNotifyRequest extends RequestDataObject {

    private OrderInfo orderInfo;

    private ReceiverInfo receiverInfo;

    private VasInfo vasInfo;

    private List<GoodsInfo> goodsInfoList;
}
