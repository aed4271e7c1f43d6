/*
 * Declares print configuration operations: DTO reads by id or filter, entity writes, a DTO-based
 * saveOrUpdate and a lookup by code and merchant.
 */
package com.ixlevia.system.service;

import com.ixlevia.system.domain.PrintCfg;
import com.ixlevia.system.domain.dto.PrintCfgDTO;
import com.ixlevia.system.domain.filter.PrintCfgFilter;

import java.util.List;

/**
 * 打印配置Service接口
 */
public interface IPrintCfgService {

    PrintCfgDTO selectById(Long printId);

    List<PrintCfgDTO> selectPrintCfgList(PrintCfgFilter filter);

    Long export(PrintCfgFilter filter);

    int insert(PrintCfg printCfg);

    int update(PrintCfg printCfg);

    void saveOrUpdate(PrintCfgDTO printCfg);

    int deleteById(Long id);

    int deleteByIds(List<Long> ids);

    /**
     * Looks up by the code argument and merchant id and returns a String, not a PrintCfgDTO.
     */
    String selectByTypeAndMerchantId(String code, Long merchantId);
}
