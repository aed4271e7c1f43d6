/*
 * Manages value-added service callback records: detail lookup enriched with order data, filtered
 * listing and export, tenant-stamped creation and saving, deletion, and batch upload. Both the
 * detail lookup and upload use the callback's order id to find the matching order service list. An
 * isUpload value of "1" is written by upload, and after that it blocks both saveOrUpdate and a
 * second upload of the same record. Export passes the filter to the inherited insertExportMsg, and
 * getExportData parses an Export's condition JSON back into a VasCallbackFilter to run the same
 * list query.
 */
package com.zendato.order.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.zendato.order.domain.Order;
import com.zendato.order.domain.OrderServiceList;
import com.zendato.order.domain.VasCallback;
import com.zendato.order.domain.dto.OrderDTO;
import com.zendato.order.domain.dto.OrderServiceListDTO;
import com.zendato.order.domain.dto.VasCallbackDTO;
import com.zendato.order.domain.filter.VasCallbackFilter;
import com.zendato.order.mapper.OrderMapper;
import com.zendato.order.mapper.OrderServiceListMapper;
import com.zendato.order.mapper.OrderVasInfoMapper;
import com.zendato.order.mapper.VasCallbackMapper;
import com.zendato.order.service.IOrderServiceListService;
import com.zendato.order.service.IOrderServiceOperateLogService;
import com.zendato.order.service.IVasCallbackService;
import com.ixlevia.common.constant.Constants;
import com.zendato.imp.enums.MsgType;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.service.IInvokeMsgService;
import com.ixlevia.system.service.impl.AbstractExportService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The generic type VasCallbackDTO ties the inherited export machinery to the rows returned by
 * getExportData.
 */
@Service
public class VasCallbackServiceImpl extends AbstractExportService<VasCallbackDTO> implements IVasCallbackService {
    private static final Logger log = LoggerFactory.getLogger(VasCallbackServiceImpl.class);
    @Autowired
    private VasCallbackMapper vasCallbackMapper;
    @Autowired
    private OrderVasInfoMapper orderVasInfoMapper;
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private OrderServiceListMapper orderServiceListMapper;
    /**
     * Used only in upload, to queue one VAS_CALLBACK message per uploaded record.
     */
    @Autowired
    private IInvokeMsgService invokeMsgService;
    @Autowired
    private IOrderServiceListService orderServiceListService;
    @Autowired
    private IOrderServiceOperateLogService orderServiceOperateLogService;

    /**
     * 查询增值服务回传详情，附带服务项目、地址及服务起止时间
     *
     * @param id 增值服务回传主键
     * @return 增值服务回传
     */
    @Override
    public VasCallbackDTO selectById(Long id) {
        VasCallbackDTO vasCallbackDTO = vasCallbackMapper.selectVoById(id);
        // The order id from the callback drives three further lookups. A missing callback gives an
        // empty result; a missing order or service list still causes a NullPointerException.
        if (vasCallbackDTO == null) {
            return null;
        }
        // Item names come from the order's value-added service info and are keyed by order id, not
        // by callback id.
        List<String> itemNames = orderVasInfoMapper.selectItemNames(vasCallbackDTO.getOrderId());
        vasCallbackDTO.setItemNames(itemNames);
        OrderDTO orderDTO = orderMapper.selectVoOne(Wrappers.lambdaQuery(Order.class)
                .eq(Order::getId, vasCallbackDTO.getOrderId()));
        // Province, city, district and detail address are joined in that order into one display
        // address.
        vasCallbackDTO.setAddress(StringUtils.join(new String[]{orderDTO.getProvince(), orderDTO.getCity(), orderDTO.getDistrict(), orderDTO.getAddress()}));
        OrderServiceListDTO orderServiceListDTO = orderServiceListMapper.selectVoOne(Wrappers.lambdaQuery(OrderServiceList.class)
                .eq(OrderServiceList::getOrderId, vasCallbackDTO.getOrderId()));
        // Start and finish times are taken from the service list of the same order, not from the
        // callback record.
        vasCallbackDTO.setStartTime(orderServiceListDTO.getStartTime());
        vasCallbackDTO.setFinishTime(orderServiceListDTO.getFinishTime());
        return vasCallbackDTO;
    }

    @Override
    public VasCallbackDTO selectVoByOrderId(Long orderId) {
        VasCallbackDTO vasCallbackDTO = vasCallbackMapper.selectVoOne(Wrappers.lambdaQuery(VasCallback.class)
                .eq(VasCallback::getOrderId, orderId));
        return vasCallbackDTO;
    }

    /**
     * 查询增值服务回传列表，按上传日期筛选时截止时间取次日
     *
     * @return 增值服务回传列表
     */
    @Override
    public List<VasCallbackDTO> selectVasCallbackList(VasCallbackFilter vasCallbackFilter) {
        if (vasCallbackFilter.getUploadTime() != null) {
            // When a day is given as uploadTime, the upper bound uploadTimeTo is set one day
            // later, so the range covers that whole day.
            vasCallbackFilter.setUploadTimeTo(DateUtils.addDays(vasCallbackFilter.getUploadTime(), 1));
        }
        return vasCallbackMapper.selectVasCallbackList(vasCallbackFilter);
    }

    @Override
    public Long export(VasCallbackFilter vasCallbackFilter){
        return insertExportMsg(vasCallbackFilter);
    }

    public List<VasCallbackDTO> getExportData(Export export) {
        // The stored condition JSON is parsed with the same filter type that export receives, so
        // exported rows follow the listing rules, including the one-day bound.
        VasCallbackFilter filter = JSONObject.parseObject(export.getConditionJson(), VasCallbackFilter.class);
        return selectVasCallbackList(filter);
    }

    /**
     * 新增增值服务回传
     *
     * @param vasCallback 增值服务回传
     * @return 结果
     */
    @Override
    public int insert(VasCallback vasCallback) {
        // The tenant always comes from the current security context, and any tenant already set on
        // the entity is overwritten.
        vasCallback.setTenantId(SecurityUtils.getCurrentTenantId());
        return vasCallbackMapper.insert(vasCallback);
    }

    /**
     * 修改增值服务回传
     *
     * @param vasCallback 增值服务回传
     * @return 结果
     */
    @Override
    public int update(VasCallback vasCallback) {
        return vasCallbackMapper.updateById(vasCallback);
    }

    /**
     * 保存或修改增值服务回传，已上传的不允许修改
     *
     * @param vasCallbackDTO 增值服务回传
     */
    @Override
    public void saveOrUpdate(VasCallbackDTO vasCallbackDTO) {
        VasCallback oldVasCallback = vasCallbackMapper.selectById(vasCallbackDTO.getId());
        // A missing old record, as for a new entry, passes this check. Only an existing record
        // whose isUpload is exactly "1" is rejected.
        if (oldVasCallback != null && "1".equals(oldVasCallback.getIsUpload())) {
            throw new ServiceException("已上传，请不要修改");
        }
        // The tenant is stamped on the DTO before copying, so the persisted entity carries the
        // current tenant.
        vasCallbackDTO.setTenantId(SecurityUtils.getCurrentTenantId());
        VasCallback vasCallback = BeanCopyUtils.copy(vasCallbackDTO, VasCallback.class);
        vasCallbackMapper.insertOrUpdate(vasCallback);
        // insertOrUpdate may assign a new id to the entity. Copying it back gives the caller the
        // key of the row that was inserted.
        vasCallbackDTO.setId(vasCallback.getId());
    }

    /**
     * 删除增值服务回传
     *
     * @param id 需要删除的增值服务回传主键
     * @return 结果
     */
    @Override
    public int deleteById(Long id) {
        return vasCallbackMapper.deleteById(id);
    }

    /**
     * 批量删除增值服务回传
     *
     * @param ids 需要删除的增值服务回传主键
     * @return 结果
     */
    @Override
    public int deleteByIds(List<Long> ids) {
        return vasCallbackMapper.deleteBatchIds(ids);
    }

    @Override
    @Transactional
    public void upload(List<Long> ids) {
        for (Long id : ids) {
            VasCallback vasCallback = vasCallbackMapper.selectById(id);
            // The ServiceException is thrown without a throws clause, so it is unchecked. Under
            // @Transactional it rolls back the records already marked in this batch.
            if ("1".equals(vasCallback.getIsUpload())) {
                throw new ServiceException("已上传，请不要重复上传");
            }
            vasCallback.setIsUpload("1");
            // This one timestamp is both saved as uploadTime and written into the log text below,
            // so the two always match.
            vasCallback.setUploadTime(DateUtils.getNowDate());
            vasCallbackMapper.insertOrUpdate(vasCallback);

            //记录服务单上传日志并发送回传消息
            OrderServiceListDTO orderServiceListDTO = orderServiceListMapper.selectVoOne(Wrappers.lambdaQuery(OrderServiceList.class).eq(OrderServiceList::getOrderId, vasCallback.getOrderId()));
            // The log entry is attached to the service list id, not the callback id, and uses the
            // UPLOADED log type.
            orderServiceOperateLogService.createOperateLog(orderServiceListDTO.getId(), Constants.DoOrderLogType.UPLOADED.getValue(), "服务单上传完结：完结时间：" + DateUtils.parseDateToStr("yyyy-MM-dd HH:mm:ss", vasCallback.getUploadTime()));

            OrderServiceList orderServiceList = new OrderServiceList();
            // The DTO is copied into an OrderServiceList entity because transOrderServiceExpArgs
            // takes the entity type.
            BeanUtils.copyProperties(orderServiceListDTO, orderServiceList);
            // The message is keyed by the order id and the service order number, and its arguments
            // come from the service list entity.
            invokeMsgService.createMsg(MsgType.VAS_CALLBACK, orderServiceListDTO.getOrderId(), orderServiceListDTO.getServiceOrderNo(), orderServiceListService.transOrderServiceExpArgs(orderServiceList));
        }
    }

}
