package com.zendato.order.service;

import com.zendato.order.domain.VasCallback;
import com.zendato.order.domain.dto.VasCallbackDTO;
import com.zendato.order.domain.filter.VasCallbackFilter;

import java.util.List;

/**
 * 增值服务回单Service接口
 */
public interface IVasCallbackService
{
    /**
     * 查询增值服务回单
     *
     * @param id 增值服务回单主键
     * @return 增值服务回单
     */
    VasCallbackDTO selectById(Long id);

    /**
     * 查询增值服务回单列表
     *
     * @param vasCallbackFilter 增值服务回单筛选对象
     * @return 增值服务回单集合
     */
    List<VasCallbackDTO> selectVasCallbackList(VasCallbackFilter vasCallbackFilter);

    /**
     * 导出增值服务回单列表
     *
     * @param vasCallbackFilter 增值服务回单筛选对象
     * @return 导出记录标识
     */
    Long export(VasCallbackFilter vasCallbackFilter);

    /**
     * 新增增值服务回单
     *
     * @param vasCallback 增值服务回单
     * @return 结果
     */
    int insert(VasCallback vasCallback);

    /**
     * 修改增值服务回单
     *
     * @param vasCallback 增值服务回单
     * @return 结果
     */
    int update(VasCallback vasCallback);

    /**
     * 保存修改增值服务回单
     *
     * @param vasCallbackDTO 增值服务回单对象
     */
    void saveOrUpdate(VasCallbackDTO vasCallbackDTO);

    /**
     * 删除增值服务回单
     *
     * @param id 增值服务回单主键
     * @return 结果
     */
    int deleteById(Long id);

    /**
     * 批量删除增值服务回单
     *
     * @param ids 需要删除的增值服务回单主键集合
     * @return 结果
     */
    int deleteByIds(List<Long> ids);

    /**
     * 按订单ID查询回单
     *
     * @param orderId 订单ID
     * @return 回单
     */
    VasCallbackDTO selectVoByOrderId(Long orderId);

    /**
     * 上传回单并发送回传消息
     *
     * @param ids 回单主键集合
     */
    void upload(List<Long> ids);
}
