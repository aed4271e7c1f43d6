/*
 * Declares export record operations: reads return ExportDTO views found by id or ExportFilter,
 * while writes take the Export entity and return an int.
 */
package com.ixlevia.system.service;

import com.ixlevia.system.domain.Export;
import com.ixlevia.system.domain.dto.ExportDTO;
import com.ixlevia.system.domain.filter.ExportFilter;

import java.util.List;

public interface IExportService {
    public List<ExportDTO> selectList(ExportFilter filter);

    public ExportDTO selectById(Long id);

    /**
     * Takes one Export record, not a list.
     */
    public int insert(Export export);

    public int update(Export export);

    /**
     * Ids come as an array, not a List.
     */
    public int removeByIds(Long[] ids);
    /**
     * 重置导出状态
     */
    public int reset(Long id);
}
