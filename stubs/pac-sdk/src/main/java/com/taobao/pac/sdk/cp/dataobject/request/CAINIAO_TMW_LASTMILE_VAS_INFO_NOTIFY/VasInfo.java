// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY;

import java.util.List;

import lombok.Data;

/**
 * 服务信息
 */
@Data
public class VasInfo {

    private String serviceCode;

    private String serviceName;

    /** 服务预约时间（毫秒） */
    private Long serviceAppointmentTime;

    private List<ServiceItem> serviceItemList;
}
