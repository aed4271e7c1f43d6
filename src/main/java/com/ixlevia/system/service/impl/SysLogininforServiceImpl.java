/*
 * Stores and queries login log records through MyBatis-Plus and plugs them into the export flow of
 * AbstractExportService. export records the filter through insertExportMsg and returns its ID.
 * getExportData later parses the saved condition JSON back into a filter and reruns
 * selectLogininforList, so exported rows follow the same conditions as the list query.
 */
package com.ixlevia.system.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.domain.SysLogininfor;
import com.ixlevia.system.domain.filter.SysLogininforFilter;
import com.ixlevia.system.mapper.SysLogininforMapper;
import com.ixlevia.system.service.ISysLogininforService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统访问日志情况信息 服务层处理
 */
@Service
public class SysLogininforServiceImpl extends AbstractExportService<SysLogininfor> implements ISysLogininforService {

    @Autowired
    private SysLogininforMapper logininforMapper;

    @Override
    public void insertLogininfor(SysLogininfor logininfor) {
        logininforMapper.insert(logininfor);
    }

    @Override
    public List<SysLogininfor> selectLogininforList(SysLogininforFilter filter) {
        // User name and IP are partial matches and status is exact. Empty fields are skipped, and
        // the newest entries (highest info ID) come first.
        return logininforMapper.selectList(Wrappers.<SysLogininfor>lambdaQuery()
                .like(StringUtils.isNotEmpty(filter.getUserName()), SysLogininfor::getUserName, filter.getUserName())
                .like(StringUtils.isNotEmpty(filter.getIpaddr()), SysLogininfor::getIpaddr, filter.getIpaddr())
                .eq(StringUtils.isNotEmpty(filter.getStatus()), SysLogininfor::getStatus, filter.getStatus())
                .orderByDesc(SysLogininfor::getInfoId));
    }

    @Override
    public int deleteLogininforByIds(Long[] infoIds) {
        // Deletes all given IDs in one batch statement and returns the affected row count.
        return logininforMapper.deleteBatchIds(Arrays.asList(infoIds));
    }

    @Override
    public void cleanLogininfor() {
        // An empty wrapper has no WHERE condition, so this removes every login log row.
        logininforMapper.delete(Wrappers.emptyWrapper());
    }

    @Override
    public Long export(SysLogininforFilter filter) {
        return this.insertExportMsg(filter);
    }

    @Override
    public List<SysLogininfor> getExportData(Export export) {
        // 条件反序列化
        return this.selectLogininforList(JSONObject.parseObject(export.getConditionJson(), SysLogininforFilter.class));
    }
}
