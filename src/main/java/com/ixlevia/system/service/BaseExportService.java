package com.ixlevia.system.service;

import com.ixlevia.system.domain.Export;

/**
 * Runs one export from the given Export record; nothing is returned to the caller.
 */
public interface BaseExportService {
    /**
     * 执行导出
     * @param export 导出对象
     */
    void doExport(Export export);
}
