package com.ixlevia.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixlevia.common.core.domain.entity.SysDictData;

import org.springframework.stereotype.Repository;

/**
 * 字典数据 Mapper 接口
 */
@Repository
public interface SysDictDataMapper extends BaseMapper<SysDictData> {
}
