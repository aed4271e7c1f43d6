/*
 * Manages value-added service records through VasInfoMapper and joins the shared export flow by
 * extending AbstractExportService. insert and saveOrUpdate first stamp the current tenant id from
 * SecurityUtils onto the record, replacing any tenant id the caller supplied; update and the
 * deletes pass the record or ids straight to the mapper. export registers the filter, and
 * getExportData later rebuilds it from the stored condition JSON to rerun the list query.
 */
package com.zendato.master.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.zendato.master.domain.VasInfo;
import com.zendato.master.domain.dto.VasInfoDTO;
import com.zendato.master.domain.filter.VasInfoFilter;
import com.zendato.master.mapper.VasInfoMapper;
import com.zendato.master.service.IVasInfoService;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.service.impl.AbstractExportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 增值服务信息Service业务层处理
 */
@Service
public class VasInfoServiceImpl extends AbstractExportService<VasInfoDTO> implements IVasInfoService
{
    @Autowired
    private VasInfoMapper vasInfoMapper;

    /**
     * 查询增值服务信息
     * 
     * @param id 增值服务信息主键
     * @return 增值服务信息
     */
    @Override
    public VasInfoDTO selectById(Long id)
    {
        return vasInfoMapper.selectVoById(id);
    }

    /**
     * 查询增值服务信息列表
     * 
     * @param vasInfoFilter 增值服务信息筛选对象
     * @return 增值服务信息
     */
    @Override
    public List<VasInfoDTO> selectVasInfoList(VasInfoFilter vasInfoFilter)
    {
        return vasInfoMapper.selectVasInfoList(vasInfoFilter);
    }

    /**
     * 导出增值服务信息列表
     *
     * @param vasInfoFilter 增值服务信息筛选对象
     * @return 导出记录标识
     */
    @Override
    public Long export(VasInfoFilter vasInfoFilter) {
        return insertExportMsg(vasInfoFilter);
    }

    /**
     * Turns the stored condition JSON back into a VasInfoFilter, so exported rows match the list
     * query for the same filter.
     */
    public List<VasInfoDTO> getExportData(Export export) {
        VasInfoFilter filter = JSONObject.parseObject(export.getConditionJson(), VasInfoFilter.class);
        return selectVasInfoList(filter);
    }

    /**
     * 新增增值服务信息
     * 
     * @param vasInfo 增值服务信息
     * @return 结果
     */
    @Override
    public int insert(VasInfo vasInfo)
    {
        // The tenant comes from the security context, so whatever tenant id the caller set on
        // vasInfo is overwritten before the insert.
        vasInfo.setTenantId(SecurityUtils.getCurrentTenantId());
        return vasInfoMapper.insert(vasInfo);
    }

    /**
     * 修改增值服务信息
     * 
     * @param vasInfo 增值服务信息
     * @return 结果
     */
    @Override
    public int update(VasInfo vasInfo)
    {
        return vasInfoMapper.updateById(vasInfo);
    }

    /**
     *保存修改增值服务信息
     *
     * @param vasInfoDTO 增值服务信息对象
     */
    @Override
    public void saveOrUpdate(VasInfoDTO vasInfoDTO)
    {
        // The tenant must be set on the DTO before the copy below; setting it afterwards would
        // leave the entity handed to the mapper without it.
        vasInfoDTO.setTenantId(SecurityUtils.getCurrentTenantId());
        VasInfo vasInfo = BeanCopyUtils.copy(vasInfoDTO, VasInfo.class);
        vasInfoMapper.insertOrUpdate(vasInfo);
        // Hands the entity's id back to the caller's DTO so the caller can see the key of the row
        // just saved.
        vasInfoDTO.setId(vasInfo.getId());
    }

    /**
     * 删除增值服务信息信息
     * 
     * @param id 增值服务信息主键
     * @return 结果
     */
    @Override
    public int deleteById(Long id)
    {
        return vasInfoMapper.deleteById(id);
    }

    /**
     * 批量删除增值服务信息
     * 
     * @param ids 需要删除的增值服务信息主键
     * @return 结果
     */
    @Override
    public int deleteByIds(List<Long> ids)
    {
        return vasInfoMapper.deleteBatchIds(ids);
    }
}
