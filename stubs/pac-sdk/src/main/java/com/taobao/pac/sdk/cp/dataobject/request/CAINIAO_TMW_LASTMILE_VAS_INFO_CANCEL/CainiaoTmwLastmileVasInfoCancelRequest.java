// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_CANCEL;

import com.taobao.pac.sdk.cp.RequestDataObject;

import lombok.Data;

/**
 * 指定服务取消
 */
@Data
public class CainiaoTmwLastmileVasInfoCancelRequest extends RequestDataObject {

    private String mainOrderCode;

    private String subOrderCode;

    /** 取消原因 */
    private String reson;
}
