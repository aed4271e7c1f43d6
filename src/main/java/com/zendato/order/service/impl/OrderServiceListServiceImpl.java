/*
 * Persistence and lifecycle service for 服务单 rows. Plain CRUD, list and export calls go straight to
 * OrderServiceListMapper. verify, appointment, exceptionHandle, exceptionFinish and normalFinish
 * each reload the row by id, check its current status, copy it into a fresh entity, change a few
 * fields, write it back with updateById and record an operate-log entry. The status path they
 * enforce is INITIAL to VERIFIED (verify), then ALLOCATED or IN_SERVICE (appointment), then
 * EXCEPTION (exceptionHandle), then DONE (either finish). appointment and exceptionHandle also
 * queue a VAS_CALLBACK message whose JSON body comes from transOrderServiceExpArgs. Both finish
 * methods instead insert one VasCallback row per order and refuse a second.
 */
package com.zendato.order.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.zendato.order.domain.OrderServiceList;
import com.zendato.order.domain.VasCallback;
import com.zendato.order.domain.dto.OrderServiceListDTO;
import com.zendato.order.domain.dto.VasCallbackDTO;
import com.zendato.order.domain.filter.OrderServiceListFilter;
import com.zendato.order.domain.filter.VasCallbackFilter;
import com.zendato.order.mapper.OrderServiceListMapper;
import com.zendato.order.service.IOrderServiceListService;
import com.zendato.order.service.IOrderServiceOperateLogService;
import com.zendato.order.service.IVasCallbackService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixlevia.common.constant.Constants;
import com.zendato.imp.enums.MsgType;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.common.utils.ListUtil;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.service.IInvokeMsgService;
import com.ixlevia.system.service.ISysSequenceService;
import com.ixlevia.system.service.impl.AbstractExportService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * SC 服务单表 服务实现类
 * </p>
 *
 */
@Service
public class OrderServiceListServiceImpl extends AbstractExportService<OrderServiceListDTO> implements IOrderServiceListService {

    @Autowired
    private OrderServiceListMapper orderServiceListMapper;

    /**
     * Supplies the SERVICE_ORDER_NO sequence that insert stamps on each new row as its service
     * order number.
     */
    @Autowired
    private ISysSequenceService sequenceService;

    /**
     * Queues the VAS_CALLBACK messages sent at the end of appointment and exceptionHandle.
     */
    @Autowired
    private IInvokeMsgService invokeMsgService;

    @Autowired
    private IOrderServiceOperateLogService orderServiceOperateLogService;

    /**
     * Used by insertVasCallBackList both to look for an existing callback row for the order and to
     * insert the new one.
     */
    @Autowired
    private IVasCallbackService vasCallbackService;
    /**
     * 根据id查询 SC 服务单表
     *
     * @param id id
     * @return 查询结果
     */
    @Override
    public OrderServiceListDTO selectById(Long id) {
        return orderServiceListMapper.selectVoById(id);
    }

    @Override
    public OrderServiceListDTO selectByOrderId(Long orderId) {
        // The query matches on the orderId column rather than the primary key, so it expects one
        // service row per order.
        return orderServiceListMapper.selectVoOne(
            Wrappers.lambdaQuery(OrderServiceList.class)
                .eq(OrderServiceList::getOrderId,orderId));
    }


    /**
     * 查询 SC 服务单表 列表
     */
    @Override
    public List<OrderServiceListDTO> selectOrderServiceListList(OrderServiceListFilter orderServiceListFilter) {
        return orderServiceListMapper.selectOrderServiceListList(orderServiceListFilter);
    }

    /**
     * Only records an export request through the inherited insertExportMsg and returns its id; the
     * rows themselves come later from getExportData.
     */
    @Override
    public Long export(OrderServiceListFilter orderServiceListFilter) {
        return insertExportMsg(orderServiceListFilter);
    }

    /**
     * 导出查询条件转换成实体
     *
     * @param export 请求参数
     * @return entity数据
     */
    public List<OrderServiceListDTO> getExportData(Export export) {
        // Reverses export: the filter saved as conditionJson is parsed back into an
        // OrderServiceListFilter and run through the same list query, so exported rows match what
        // the list query returns for that filter.
        OrderServiceListFilter filter = JSONObject.parseObject(export.getConditionJson(), OrderServiceListFilter.class);
        return selectOrderServiceListList(filter);
    }

    /**
     * 新增 SC 服务单表
     * @param orderServiceList 新增参数
     * @return int
     */
    @Override
    public int insert(OrderServiceList orderServiceList) {
        // The number is taken from the sequence just before the insert, so any serviceOrderNo the
        // caller set is overwritten; tenantId is likewise forced to the current user's tenant.
        String serviceOrderNo = sequenceService.generateSequence(Constants.SequenceType.SERVICE_ORDER_NO.getValue());
        orderServiceList.setServiceOrderNo(serviceOrderNo);
        //获取租户号
        orderServiceList.setTenantId(SecurityUtils.getCurrentTenantId());
        return orderServiceListMapper.insert(orderServiceList);
    }

    /**
     * 修改 SC 服务单表
     *
     * @param orderServiceList 更新参数
     * @return int
     */
    @Override
    public int update(OrderServiceList orderServiceList) {
        return orderServiceListMapper.updateById(orderServiceList);
    }

    /**
     * 保存 SC 服务单表
     *
     * @param orderServiceListDTO orderServiceList
     */
    @Override
    public void saveOrUpdate(OrderServiceListDTO orderServiceListDTO) {
        //获取租户号
        orderServiceListDTO.setTenantId(SecurityUtils.getCurrentTenantId());
        // The DTO is copied into an entity for the mapper; after insertOrUpdate the entity's id,
        // generated on insert, is copied back so the caller's DTO carries the id of the stored
        // row.
        OrderServiceList orderServiceList = BeanCopyUtils.copy(orderServiceListDTO, OrderServiceList.class);
        orderServiceListMapper.insertOrUpdate(orderServiceList);
        orderServiceListDTO.setId(orderServiceList.getId());
    }

    /**
     * 删除 SC 服务单表
     *
     * @param id id
     * @return int
     */
    @Override
    public int deleteById(Long id) {
        return orderServiceListMapper.deleteById(id);
    }

    @Override
    public int deleteByIds(List<Long> ids) {
        return orderServiceListMapper.deleteBatchIds(ids);
    }

    @Override
    public void verify(Long id) {
        // Refuses unknown ids and any status other than INITIAL; for example, a VERIFIED row
        // cannot be verified a second time.
        OrderServiceListDTO dto = orderServiceListMapper.selectVoById(id);
        if (null == dto) throw new ServiceException("没有对应服务单");
        // 只有初始状态能审核
        if (!Constants.ServiceStatus.INITIAL.getValue().equals(dto.getStatus())) {
            throw new ServiceException("服务单状态错误");
        }
        // The whole loaded row is copied, so the update sends its stored values along with the new
        // VERIFIED status.
        OrderServiceList orderServiceList = BeanCopyUtils.copy(dto,OrderServiceList.class);
        orderServiceList.setStatus(Constants.ServiceStatus.VERIFIED.getValue());
        orderServiceListMapper.updateById(orderServiceList);
        // 增加日志

        orderServiceOperateLogService.createOperateLog(orderServiceList.getId(), Constants.DoOrderLogType.VERIFIED.getValue(), "服务单已审核" );
    }

    @Override
    @Transactional
    public void appointment(OrderServiceList orderServiceList) {
        // Reads the current row first; an unknown id is refused like in verify.
        OrderServiceListDTO dto = this.selectById(orderServiceList.getId());
        if (null == dto) throw new ServiceException("没有对应服务单");
        if (Constants.ServiceStatus.DONE.getValue().equals(dto.getStatus()) || Constants.ServiceStatus.CANCEL.getValue().equals(dto.getStatus())) {
            throw new ServiceException("服务单状态异常");
        }
        // The new entity is filled from the stored row, so only the appointment times, worker
        // fields and contact phone come from the request; every other column keeps its stored
        // value.
        OrderServiceList newOrderServiceList = new OrderServiceList();
        BeanUtils.copyProperties(dto,newOrderServiceList);
        newOrderServiceList.setAppointmentTime(orderServiceList.getAppointmentTime());
        newOrderServiceList.setAppointmentEndTime(orderServiceList.getAppointmentEndTime());
        newOrderServiceList.setWorkerId(orderServiceList.getWorkerId());
        newOrderServiceList.setWorkerNo(orderServiceList.getWorkerNo());
        newOrderServiceList.setWorkerName(orderServiceList.getWorkerName());
        newOrderServiceList.setContactPhone(orderServiceList.getContactPhone());

        // Built once and reused both in the appointment or reappointment log and in the in-service
        // log.
        String logInfo = "技工：" + newOrderServiceList.getWorkerName() +
                ";电话：" + newOrderServiceList.getContactPhone() +
                ";预约时间：" + DateUtils.parseDateToStr("yyyy-MM-dd HH:mm:ss",newOrderServiceList.getAppointmentTime()) + "至" + DateUtils.parseDateToStr("yyyy-MM-dd HH:mm:ss",newOrderServiceList.getAppointmentEndTime());
        // A null stored appointmentEndTime marks the first appointment, and only then is startTime
        // set to now. Later calls keep the original startTime and get the REAPPOINTMENT code
        // instead.
        if (null == dto.getAppointmentEndTime()) {
            // 首次预约（原预约结束时间为空则为首次预约）
            newOrderServiceList.setStartTime(DateUtils.getNowDate());
            newOrderServiceList.setExceptionCode(Constants.HaiTaoCode.APPOINTMENT.getValue());
            orderServiceOperateLogService.createOperateLog(orderServiceList.getId(), Constants.DoOrderLogType.APPOINTMENT.getValue(), "服务单已预约："  + logInfo);
        } else {
            newOrderServiceList.setExceptionCode(Constants.HaiTaoCode.REAPPOINTMENT.getValue());
            orderServiceOperateLogService.createOperateLog(orderServiceList.getId(), Constants.DoOrderLogType.REAPPOINTMENT.getValue(), "服务单已改期："  + logInfo);
        }
        if (Constants.ServiceStatus.VERIFIED.getValue().equals(dto.getStatus())) {
            newOrderServiceList.setStatus(Constants.ServiceStatus.ALLOCATED.getValue());
            // Updating dto as well is what lets the next if see ALLOCATED and move the row on to
            // IN_SERVICE in this same call.
            dto.setStatus(Constants.ServiceStatus.ALLOCATED.getValue());
            orderServiceOperateLogService.createOperateLog(orderServiceList.getId(), Constants.DoOrderLogType.ALLOCATED.getValue(), "服务单已分配");
        }
        if (Constants.ServiceStatus.ALLOCATED.getValue().equals(dto.getStatus()) || Constants.ServiceStatus.EXCEPTION.getValue().equals(dto.getStatus())) {
            newOrderServiceList.setStatus(Constants.ServiceStatus.IN_SERVICE.getValue());
            orderServiceOperateLogService.createOperateLog(orderServiceList.getId(), Constants.DoOrderLogType.INSERVICE.getValue(), "技工上门服务中：" + logInfo);
        }
        // Written before the message is built, so the callback payload carries the new exception
        // code, worker and appointment time.
        this.update(newOrderServiceList);
        // The message is keyed by the order id and service order number read from the stored row,
        // not from the request.
        invokeMsgService.createMsg(MsgType.VAS_CALLBACK,dto.getOrderId(),dto.getServiceOrderNo(),transOrderServiceExpArgs(newOrderServiceList));
    }

    /**
     * Moves an IN_SERVICE row to EXCEPTION with the request's exceptionCode; any other status,
     * including EXCEPTION itself, is refused. The log shows the exception_type dictionary label
     * for that code, and a VAS_CALLBACK message is queued as in appointment.
     */
    @Override
    @Transactional
    public void exceptionHandle(OrderServiceList orderServiceList) {
        OrderServiceListDTO dto = this.selectById(orderServiceList.getId());
        if (null == dto) throw new ServiceException("没有对应服务单");
        if (!Constants.ServiceStatus.IN_SERVICE.getValue().equals(dto.getStatus())) {
            throw new ServiceException("服务单状态异常");
        }
        OrderServiceList newOrderServiceList = new OrderServiceList();
        BeanUtils.copyProperties(dto, newOrderServiceList);
        newOrderServiceList.setExceptionCode(orderServiceList.getExceptionCode());
        newOrderServiceList.setStatus(Constants.ServiceStatus.EXCEPTION.getValue());
        this.update(newOrderServiceList);

        orderServiceOperateLogService.createOperateLog(orderServiceList.getId(), Constants.DoOrderLogType.EXCEPTION.getValue(), "异常处理内容：" + com.ixlevia.common.utils.DictUtils.getDictLabel("exception_type",newOrderServiceList.getExceptionCode()));
        invokeMsgService.createMsg(MsgType.VAS_CALLBACK,dto.getOrderId(),dto.getServiceOrderNo(),transOrderServiceExpArgs(newOrderServiceList));
    }

    /**
     * Closes a row that is IN_SERVICE or EXCEPTION as DONE, using the request's finish type, notes
     * and finish time. The log appends the type label and the notes only when they are non-empty.
     * insertVasCallBackList runs last, so if a callback row already exists for the order, its
     * exception rolls back the status update and the log within this transaction.
     */
    @Override
    @Transactional
    public void exceptionFinish(OrderServiceList orderServiceList) {
        OrderServiceListDTO dto = this.selectById(orderServiceList.getId());
        if (null == dto) throw new ServiceException("没有对应服务单");
        if (!(Constants.ServiceStatus.IN_SERVICE.getValue().equals(dto.getStatus()) || Constants.ServiceStatus.EXCEPTION.getValue().equals(dto.getStatus()))) {
            throw new ServiceException("服务单状态异常");
        }

        OrderServiceList newOrderServiceList = new OrderServiceList();
        BeanUtils.copyProperties(dto,newOrderServiceList);

        newOrderServiceList.setExceptionFinishType(orderServiceList.getExceptionFinishType());
        newOrderServiceList.setExceptionFinishNotes(orderServiceList.getExceptionFinishNotes());

        newOrderServiceList.setFinishTime(orderServiceList.getFinishTime());
        // The code is fixed here rather than taken from the request, and it marks the row as
        // closed through the exception path.
        newOrderServiceList.setExceptionCode(Constants.HaiTaoCode.EXCEPTIONFINISH.getValue());
        newOrderServiceList.setStatus(Constants.ServiceStatus.DONE.getValue());
        this.update(newOrderServiceList);
        orderServiceOperateLogService.createOperateLog(orderServiceList.getId(), Constants.DoOrderLogType.EXCEPTIONFINISH.getValue(), "服务单异常完结：完结时间："
            + DateUtils.parseDateToStr("yyyy-MM-dd HH:mm:ss",newOrderServiceList.getFinishTime())
                +(StringUtils.isNotEmpty(newOrderServiceList.getExceptionFinishType())?";异常完结类型："+com.ixlevia.common.utils.DictUtils.getDictLabel("exception_finish_type",newOrderServiceList.getExceptionFinishType()):"")
                +(StringUtils.isNotEmpty(newOrderServiceList.getExceptionFinishNotes())?";备注："+newOrderServiceList.getExceptionFinishNotes():""));
        insertVasCallBackList(newOrderServiceList);
    }

    /**
     * Closes only IN_SERVICE rows as DONE, keeping the request's extra charge and finish time; an
     * EXCEPTION row has to go through exceptionFinish instead. The extra charge appears in the log
     * only when it is non-empty. As in exceptionFinish, insertVasCallBackList runs last and its
     * failure undoes the update.
     */
    @Override
    @Transactional
    public void normalFinish(OrderServiceList orderServiceList) {
        OrderServiceListDTO dto = this.selectById(orderServiceList.getId());
        if (null == dto) throw new ServiceException("没有对应服务单");
        if (!(Constants.ServiceStatus.IN_SERVICE.getValue().equals(dto.getStatus()))) {
            throw new ServiceException("服务单状态异常");
        }

        OrderServiceList newOrderServiceList = new OrderServiceList();
        BeanUtils.copyProperties(dto,newOrderServiceList);

        newOrderServiceList.setExtraCharge(orderServiceList.getExtraCharge());
        newOrderServiceList.setFinishTime(orderServiceList.getFinishTime());
        newOrderServiceList.setExceptionCode(Constants.HaiTaoCode.NORMALFINISH.getValue());
        newOrderServiceList.setStatus(Constants.ServiceStatus.DONE.getValue());
        this.update(newOrderServiceList);
        orderServiceOperateLogService.createOperateLog(orderServiceList.getId(), Constants.DoOrderLogType.NORMALFINISH.getValue(), "服务单完结：完结时间："
            + DateUtils.parseDateToStr("yyyy-MM-dd HH:mm:ss",newOrderServiceList.getFinishTime())
            +(StringUtils.isNotEmpty(newOrderServiceList.getExtraCharge())?";附加费用：" + newOrderServiceList.getExtraCharge():""));
        insertVasCallBackList(newOrderServiceList);
    }

    /**
     * Builds the callback body as a flat JSON object of five string values. A null exception code,
     * worker name, phone or appointment time each becomes "". opTime is formatted from the
     * entity's updateTime as it stands at the call. Key order in the output follows HashMap and is
     * not fixed.
     */
    @Override
    public String transOrderServiceExpArgs(OrderServiceList orderServiceList) {
        if (orderServiceList == null) {
            throw new ServiceException("服务单获取错误");
        }
        // A new formatter is made per call, since SimpleDateFormat holds mutable state and is not
        // thread-safe to share.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, String> jsonMap = new HashMap<>();

        jsonMap.put("statusCode", getSafeString(orderServiceList.getExceptionCode()));
        Date appointmentTime = orderServiceList.getAppointmentTime();
        jsonMap.put("appointmentTime", appointmentTime != null ? sdf.format(orderServiceList.getAppointmentTime()) : "");
        jsonMap.put("opTime", sdf.format(orderServiceList.getUpdateTime()));
        jsonMap.put("opName", getSafeString(orderServiceList.getWorkerName()));
        jsonMap.put("opPhone", getSafeString(orderServiceList.getContactPhone()));

        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.writeValueAsString(jsonMap);
        } catch (JsonProcessingException e) {
            // The Jackson failure becomes a ServiceException, so callers see one error type and
            // the surrounding transactional method fails with it.
            throw new ServiceException("服务单组装报文错误");
        }

    }

    /**
     * Allows at most one callback row per order: any existing row for the orderId makes it throw.
     * The service row is then re-read through the list query by id, because the main and sub order
     * codes and the order code it copies come from the list query's DTO, not the entity. Only the
     * first result is used.
     */
    private void insertVasCallBackList(OrderServiceList orderServiceList) {
        VasCallbackFilter vasCallbackFilter = new VasCallbackFilter();
        vasCallbackFilter.setOrderId(orderServiceList.getOrderId());
        List<VasCallbackDTO> list = vasCallbackService.selectVasCallbackList(vasCallbackFilter);
        if (ListUtil.isNotEmpty(list)) {
            throw new ServiceException("已存在回单数据，请检查");
        }

        OrderServiceListFilter orderServiceListFilter = new OrderServiceListFilter();
        orderServiceListFilter.setId(orderServiceList.getId());
        List<OrderServiceListDTO> orderServiceListDTOS = this.selectOrderServiceListList(orderServiceListFilter);

        VasCallback vasCallback = new VasCallback();
        vasCallback.setMainOrderCode(orderServiceListDTOS.get(0).getMainOrderCode());
        vasCallback.setSubOrderCode(orderServiceListDTOS.get(0).getSubOrderCode());
        vasCallback.setOrderId(orderServiceListDTOS.get(0).getOrderId());
        vasCallback.setOrderCode(orderServiceListDTOS.get(0).getOrderCode());
        vasCallbackService.insert(vasCallback);
    }

    /**
     * Maps null to "" so every value in the callback JSON is a string, never null.
     */
    private String getSafeString(String value) {
        return value != null ? value : "";
    }
}
