/*
 * Mapper for print_cfg built on BaseMapperPlus, typed to PrintCfg and PrintCfgDTO. It adds a
 * filtered list and a lookup that returns only the template name as a String, not the whole row.
 */
package com.ixlevia.system.mapper;

import com.ixlevia.common.core.mapper.BaseMapperPlus;
import com.ixlevia.system.domain.PrintCfg;
import com.ixlevia.system.domain.dto.PrintCfgDTO;
import com.ixlevia.system.domain.filter.PrintCfgFilter;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 打印配置 Mapper 接口
 */
@Repository
public interface PrintCfgMapper extends BaseMapperPlus<PrintCfgMapper, PrintCfg, PrintCfgDTO> {

    List<PrintCfgDTO> selectPrintCfgList(PrintCfgFilter filter);

    /**
     * 按类型与货主取模板名；货主为空时取通用配置
     */
    String selectByTypeAndMerchantId(@Param("type") String type, @Param("merchantId") Long merchantId);
}
