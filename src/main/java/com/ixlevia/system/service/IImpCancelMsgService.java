package com.ixlevia.system.service;

import com.ixlevia.system.domain.ImpCancelMsg;
import com.ixlevia.system.domain.dto.ImpCancelMsgDTO;
import com.ixlevia.system.domain.filter.ImpCancelMsgFilter;

import java.util.List;

/**
 * IMP系统取消消息Service接口
 */
public interface IImpCancelMsgService {

    /**
     * 通过ID查询记录
     */
    ImpCancelMsgDTO selectById(Long id);

    /**
     * 通过单号查询记录
     */
    ImpCancelMsgDTO selectByDocId(String docId, Long merchantId);

    /**
     * 检查通过单号是否存在
     */
    boolean isExists(String docId, Long merchantId);

    /**
     * 查询IMP系统取消消息列表
     */
    List<ImpCancelMsgDTO> selectImpCancelMsgList(ImpCancelMsgFilter filter);

    /**
     * 新增IMP系统取消消息
     */
    int insert(ImpCancelMsg impCancelMsg);

    /**
     * 修改IMP系统取消消息
     */
    int update(ImpCancelMsg impCancelMsg);

    /**
     * 保存IMP系统取消消息
     */
    void saveOrUpdate(ImpCancelMsgDTO impCancelMsg);

    /**
     * 通过ID删除记录
     */
    int deleteById(Long id);

    /**
     * 批量删除IMP系统取消消息
     */
    int deleteByIds(List<Long> ids);

}
