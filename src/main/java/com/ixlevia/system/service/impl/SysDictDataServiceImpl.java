/*
 * Reads and writes dictionary data through MyBatis-Plus and keeps the Redis dictionary cache,
 * keyed by dictionary type, in step with every write. Each insert, update and delete goes to the
 * database first and then evicts the cached entry for the affected type, so the next read reloads
 * it. Reads in this class query the database directly.
 */
package com.ixlevia.system.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.ixlevia.common.core.domain.entity.SysDictData;
import com.ixlevia.common.core.redis.RedisCache;
import com.ixlevia.common.core.redis.RedisKey;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.system.mapper.SysDictDataMapper;
import com.ixlevia.system.service.ISysDictDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 字典数据 业务层处理
 */
@Service
public class SysDictDataServiceImpl implements ISysDictDataService {

    @Autowired
    private SysDictDataMapper dictDataMapper;

    @Autowired
    private RedisCache redisCache;

    @Override
    public List<SysDictData> selectDictDataList(SysDictData dictData) {
        // A condition is added only when its filter field is non-empty, so an all-empty filter
        // returns every row sorted by dict sort ascending. The label is a LIKE match and the
        // others are exact.
        return dictDataMapper.selectList(Wrappers.<SysDictData>lambdaQuery()
                .eq(StringUtils.isNotEmpty(dictData.getDictType()), SysDictData::getDictType, dictData.getDictType())
                .like(StringUtils.isNotEmpty(dictData.getDictLabel()), SysDictData::getDictLabel, dictData.getDictLabel())
                .eq(StringUtils.isNotEmpty(dictData.getStatus()), SysDictData::getStatus, dictData.getStatus())
                .orderByAsc(SysDictData::getDictSort));
    }

    @Override
    public String selectDictLabel(String dictType, String dictValue) {
        SysDictData data = dictDataMapper.selectOne(Wrappers.<SysDictData>lambdaQuery()
                .eq(SysDictData::getDictType, dictType)
                .eq(SysDictData::getDictValue, dictValue));
        // An unknown type/value pair yields an empty string rather than null.
        return data == null ? "" : data.getDictLabel();
    }

    @Override
    public SysDictData selectDictDataById(Long dictCode) {
        return dictDataMapper.selectById(dictCode);
    }

    @Override
    public void deleteDictDataByIds(Long[] dictCodes) {
        for (Long dictCode : dictCodes) {
            // The row is read before it is deleted because its dictionary type is needed
            // afterwards to choose the cache key to evict.
            SysDictData data = selectDictDataById(dictCode);
            dictDataMapper.deleteById(dictCode);
            redisCache.deleteObject(RedisKey.Global.DICT, data.getDictType());
        }
    }

    @Override
    public int insertDictData(SysDictData data) {
        int row = dictDataMapper.insert(data);
        // 字典缓存按类型存放，变更后清除，下次读取时重新加载
        redisCache.deleteObject(RedisKey.Global.DICT, data.getDictType());
        return row;
    }

    @Override
    public int updateDictData(SysDictData data) {
        int row = dictDataMapper.updateById(data);
        redisCache.deleteObject(RedisKey.Global.DICT, data.getDictType());
        return row;
    }
}
