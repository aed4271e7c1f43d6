package com.ixlevia.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixlevia.system.domain.SysOperLog;

import org.springframework.stereotype.Repository;

/**
 * 操作日志 数据层
 */
@Repository
public interface SysOperLogMapper extends BaseMapper<SysOperLog> {
}
