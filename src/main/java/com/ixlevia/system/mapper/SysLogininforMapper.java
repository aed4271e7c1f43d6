package com.ixlevia.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixlevia.system.domain.SysLogininfor;

import org.springframework.stereotype.Repository;

/**
 * 系统访问日志 数据层
 */
@Repository
public interface SysLogininforMapper extends BaseMapper<SysLogininfor> {
}
