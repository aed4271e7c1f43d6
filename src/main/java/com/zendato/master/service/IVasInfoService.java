package com.zendato.master.service;

import com.zendato.master.domain.VasInfo;
import com.zendato.master.domain.dto.VasInfoDTO;
import com.zendato.master.domain.filter.VasInfoFilter;

import java.util.List;

/**
 * 增值服务信息Service接口
 */
public interface IVasInfoService
{
    /**
     * 查询增值服务信息
     * 
     * @param id 增值服务信息主键
     * @return 增值服务信息
     */
    VasInfoDTO selectById(Long id);

    /**
     * 查询增值服务信息列表
     *
     * @param vasInfoFilter 增值服务信息筛选对象
     * @return 增值服务信息集合
     */
    List<VasInfoDTO> selectVasInfoList(VasInfoFilter vasInfoFilter);

    /**
     * 导出增值服务信息列表
     *
     * @param vasInfoFilter 增值服务信息筛选对象
     * @return 导出记录标识
     */
    public Long export(VasInfoFilter vasInfoFilter);

    /**
     * 新增增值服务信息
     * 
     * @param vasInfo 增值服务信息
     * @return 结果
     */
    int insert(VasInfo vasInfo);

    /**
     * 修改增值服务信息
     * 
     * @param vasInfo 增值服务信息
     * @return 结果
     */
    int update(VasInfo vasInfo);

    /**
     *保存修改增值服务信息
     *
     * @param vasInfoDTO 增值服务信息对象
     */
    void saveOrUpdate(VasInfoDTO vasInfoDTO);

    /**
     * 删除增值服务信息信息
     * 
     * @param id 增值服务信息主键
     * @return 结果
     */
    int deleteById(Long id);

    /**
     * 批量删除增值服务信息
     * 
     * @param ids 需要删除的增值服务信息主键集合
     * @return 结果
     */
    public int deleteByIds(List<Long> ids);
}
