// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_CALLBACK;

import com.taobao.pac.sdk.cp.RequestDataObject;

import lombok.Data;

/**
 * 指定服务状态回传
 */
@Data
public class CainiaoTmwLastmileVasCallbackRequest extends RequestDataObject {

    private String mainOrderCode;

    private String subOrderCode;

    private String logisticsOrderCode;

    private String statusCode;

    private String statusDesc;

    private String status;

    private String opCode;

    /** 操作时间（毫秒） */
    private Long opTime;

    private String operator;

    private OperatorContactInfo operatorContactInfo;

    /** 预约时间（毫秒） */
    private Long appointmentTime;

    /** 完成时间（毫秒） */
    private Long finishTime;

    /** 回单图片（压缩包）地址 */
    private String pictureUrl;
}
