/*
 * Processes queued VAS-info-notify request tasks in shards. Each call to handler loads this
 * shard's tasks that are in INIT or FAIL state, passing a failure cap. It hands each task to the
 * Cainiao service and writes back SUCCESS, or FAIL with an incremented error count. getRequestData
 * builds a fixed sample notify request and inserts it as a new INIT task of the same type, so the
 * handler's query picks it up.
 */
package com.zendato.job;

import com.alibaba.fastjson.JSON;
import com.zendato.imp.domain.RequestDataTask;
import com.zendato.imp.domain.dto.RequestDataTaskDTO;
import com.zendato.imp.enums.RequestDataTaskStatus;
import com.zendato.imp.enums.RequestDataTaskType;
import com.zendato.imp.service.ICainiaoService;
import com.zendato.imp.service.IRequestDataTaskService;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.CainiaoTmwLastmileVasInfoNotifyRequest;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.GoodsInfo;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.OrderInfo;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.ReceiverInfo;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.ServiceItem;
import com.taobao.pac.sdk.cp.dataobject.request.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.VasInfo;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.job.service.AbstractXxlJobHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RequestDataTaskJob extends AbstractXxlJobHandler {

    /**
     * Failure limit passed to the task query, so a task that keeps failing can stop being
     * selected; the comparison itself is done by the service.
     */
    private static final Integer MAX_FAIL_COUNT = 5;

    @Autowired
    private IRequestDataTaskService requestDataTaskService;

    @Autowired
    private ICainiaoService cainiaoService;

    @Override
    public void handler(int shardTotal, int shardIndex) throws Exception {
        // 查询到真正要处理的数据
        Integer type = RequestDataTaskType.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.getValue();
        List<Integer> statusList = Arrays.asList(RequestDataTaskStatus.INIT.getCode(), RequestDataTaskStatus.FAIL.getCode());
        List<RequestDataTaskDTO> list = requestDataTaskService.findRequestDataTaskList(type, statusList, MAX_FAIL_COUNT, shardTotal, shardIndex);

        // Each task is handled on its own: a send failure is caught and recorded, and the finally
        // block writes the outcome back either way. An exception thrown by update itself is not
        // caught and ends the loop for the remaining tasks.
        list.forEach(dto->{
            // A fresh object carries the update instead of the DTO. It holds only the id, the
            // status and, on failure, the error fields.
            RequestDataTask requestDataTask = new RequestDataTask();
            try{
                // The id is set before the send, so the update in finally still targets the right
                // row when createVasInfoNotifyRequest throws.
                requestDataTask.setId(dto.getId());
                cainiaoService.createVasInfoNotifyRequest(dto);
                // 设置处理结果相应的信息
                requestDataTask.setStatus(RequestDataTaskStatus.SUCCESS.getCode());
            }catch(Exception e){
                e.printStackTrace();
                // 设置处理结果相应的信息
                requestDataTask.setStatus(RequestDataTaskStatus.FAIL.getCode());
                // The count comes from the loaded DTO plus one: a task that had failed twice is
                // stored with 3.
                requestDataTask.setErrorCount(dto.getErrorCount() + 1);
                requestDataTask.setErrorReason(e.getMessage());
            } finally {
                // 更新状态
                requestDataTaskService.update(requestDataTask);
            }
        });
    }

    /**
     * Builds a fixed sample request with one order, one receiver, two service items and two goods
     * entries. It serializes this into a new task, and it always returns an empty string.
     */
    public String getRequestData() {
        CainiaoTmwLastmileVasInfoNotifyRequest request = new CainiaoTmwLastmileVasInfoNotifyRequest();
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setMainOrderCode("main001");
        orderInfo.setPayTime(1755496241L);
        orderInfo.setSubOrderCode("sub001");

        request.setOrderInfo(orderInfo);

        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setName("tester");
        receiverInfo.setPhone("1111");
        receiverInfo.setProvince("湖北省");
        receiverInfo.setCity("武汉");
        receiverInfo.setDistrict("洪山");
        receiverInfo.setDetailAddress("地址401");
        request.setReceiverInfo(receiverInfo);

        ServiceItem serviceItem = new ServiceItem();
        serviceItem.setItemCode("fwx01-01");
        serviceItem.setItemName("装机");
        serviceItem.setQuantity(1L);

        List<ServiceItem> serviceItemList = new ArrayList<>();
        serviceItemList.add(serviceItem);

        ServiceItem serviceItem1 = new ServiceItem();
        serviceItem1.setItemCode("fwx01-02");
        serviceItem1.setItemName("装机1");
        serviceItem1.setQuantity(1L);
        serviceItemList.add(serviceItem1);

        VasInfo vasInfo = new VasInfo();
        vasInfo.setServiceItemList(serviceItemList);
        vasInfo.setServiceCode("fw01");
        vasInfo.setServiceName("服务名称");
        request.setVasInfo(vasInfo);


        GoodsInfo goodsInfo = new GoodsInfo();
        goodsInfo.setGoodsUrl("http://1111");
        List<GoodsInfo> goodsInfoList = new ArrayList<>();
        goodsInfoList.add(goodsInfo);

        GoodsInfo goodsInfo1 = new GoodsInfo();
        goodsInfo1.setGoodsUrl("http://222");
        goodsInfoList.add(goodsInfo1);

        request.setGoodsInfoList(goodsInfoList);


        RequestDataTask requestDataTask = new RequestDataTask();
        // The sub-order code, here sub001, becomes the task code. The type matches the one handler
        // queries and the status is INIT, so the next run picks the task up.
        requestDataTask.setCode(request.getOrderInfo().getSubOrderCode());
        requestDataTask.setType(RequestDataTaskType.CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY.getValue());
        requestDataTask.setRequestData(JSON.toJSONString(request));
        requestDataTask.setStatus(RequestDataTaskStatus.INIT.getCode());
        requestDataTask.setCreateTime(new Date());
        requestDataTask.setCreateBy(SecurityUtils.getUserName());
        try {
            // A failed insert is only printed, so the caller cannot tell whether the task was
            // stored.
            requestDataTaskService.insert(requestDataTask);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
