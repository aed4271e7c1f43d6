/*
 * Stores and queries export task records through ExportMapper. selectList adds each filter
 * condition only when that field is set, so an empty filter returns every record. reset returns a
 * task that did not succeed to INIT with zero failures.
 */
package com.ixlevia.system.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.domain.dto.ExportDTO;
import com.ixlevia.system.domain.filter.ExportFilter;
import com.ixlevia.system.mapper.ExportMapper;
import com.ixlevia.system.service.IExportService;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 导出日志表 服务实现类
 * </p>
 * 
 */
@Service
public class ExportServiceImpl implements IExportService
{
    @Autowired
    private ExportMapper exportMapper;

    /**
     * name is matched with LIKE, statusList becomes an IN clause, and failCount is an upper bound,
     * so records with failCount at or below it match.
     */
    @Override
    public List<ExportDTO> selectList(ExportFilter filter) {
        return exportMapper.selectVoList(Wrappers.<Export>lambdaQuery()
                .eq(Objects.nonNull(filter.getId()), Export::getId, filter.getId())
                .like(StringUtils.isNotEmpty(filter.getName()), Export::getName, filter.getName())
                .eq(Objects.nonNull(filter.getStatus()), Export::getStatus, filter.getStatus())
                .in(CollectionUtil.isNotEmpty(filter.getStatusList()), Export::getStatus, filter.getStatusList())
                .le(Objects.nonNull(filter.getFailCount()), Export::getFailCount, filter.getFailCount())
                .eq(StringUtils.isNotEmpty(filter.getCreateBy()), Export::getCreateBy, filter.getCreateBy())
        );
    }

    @Override
    public ExportDTO selectById(Long id) {
        return exportMapper.selectVoById(id);
    }

    @Override
    public int insert(Export export) {
        return exportMapper.insert(export);
    }

    @Override
    public int update(Export export) {
        return exportMapper.updateById(export);
    }

    @Override
    public int removeByIds(Long[] ids) {
        // Deletes every record whose id is in the array.
        return exportMapper.deleteBatchIds(Arrays.asList(ids));
    }

    @Override
    public int reset(Long id) {
        // An id with no record returns 1, the same as one updated row, and throws no error.
        Export export = exportMapper.selectById(id);
        if (null == export) {
            return 1;
        }
        // Only successful tasks are refused; failed, queued and running tasks can all be reset.
        if (Constants.ExportStatus.SUCCESS.getValue().equals(export.getStatus())) {
            throw new ServiceException("导出成功记录不可重置");
        }
        export.setStatus(Constants.ExportStatus.INIT.getValue());
        export.setFailCount(0);
        return exportMapper.updateById(export);
    }
}
