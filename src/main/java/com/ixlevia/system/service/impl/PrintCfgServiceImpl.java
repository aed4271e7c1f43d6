/*
 * Reads and writes printer configuration records through PrintCfgMapper and joins the shared
 * export flow with PrintCfgDTO as the row type. saveOrUpdate copies the DTO to an entity and
 * writes the resulting id back into the DTO.
 */
package com.ixlevia.system.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.domain.PrintCfg;
import com.ixlevia.system.domain.dto.PrintCfgDTO;
import com.ixlevia.system.domain.filter.PrintCfgFilter;
import com.ixlevia.system.mapper.PrintCfgMapper;
import com.ixlevia.system.service.IPrintCfgService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 打印机配置 服务实现类
 * </p>
 * 
 */
@Service
public class PrintCfgServiceImpl extends AbstractExportService<PrintCfgDTO> implements IPrintCfgService
{
    @Autowired
    private PrintCfgMapper printCfgMapper;

    @Override
    public PrintCfgDTO selectById(Long id)
    {
        // Reads straight into the DTO type.
        return printCfgMapper.selectVoById(id);
    }

    @Override
    public List<PrintCfgDTO> selectPrintCfgList(PrintCfgFilter printCfg)
    {
        return printCfgMapper.selectPrintCfgList(printCfg);
    }

    @Override
    public int insert(PrintCfg printCfg)
    {
        return printCfgMapper.insert(printCfg);
    }

    @Override
    public int update(PrintCfg printCfg) {
        return printCfgMapper.updateById(printCfg);
    }

    @Override
    public void saveOrUpdate(PrintCfgDTO printCfgDTO) {
        // The DTO is copied into an entity because the mapper works on the entity type.
        PrintCfg printCfg = BeanCopyUtils.copy(printCfgDTO, PrintCfg.class);
        printCfgMapper.insertOrUpdate(printCfg);
        // After an insert, the caller's DTO carries the new record's id.
        printCfgDTO.setId(printCfg.getId());
    }

    @Override
    public int deleteById(Long id)
    {
        return printCfgMapper.deleteById(id);
    }

    @Override
    public int deleteByIds(List<Long> ids)
    {
        return printCfgMapper.deleteBatchIds(ids);
    }

    @Override
    public Long export(PrintCfgFilter printCfgFilter) {
        // Queues an export task and returns its id; the rows are read later, in getExportData.
        return this.insertExportMsg(printCfgFilter);
    }

    @Override
    public List<PrintCfgDTO> getExportData(Export export) {
        // The filter is rebuilt from the JSON stored when the export was requested.
        PrintCfgFilter filter = JSONObject.parseObject(export.getConditionJson(), PrintCfgFilter.class);
        return this.selectPrintCfgList(filter);
    }

    @Override
    public String selectByTypeAndMerchantId(String type, Long merchantId) {
        // Returns one String value looked up by type and merchant id, not a whole record.
        return printCfgMapper.selectByTypeAndMerchantId(type, merchantId);
    }
}
