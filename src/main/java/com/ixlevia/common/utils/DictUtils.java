/*
 * Resolves dictionary entries by type. It reads a Redis cache keyed by dictionary type first and
 * loads from the dictionary service on a miss. getDictLabel builds on this to turn a stored value
 * into its display label.
 */
package com.ixlevia.common.utils;

import com.ixlevia.common.core.domain.entity.SysDictData;
import com.ixlevia.common.core.redis.RedisCache;
import com.ixlevia.common.core.redis.RedisKey;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.ixlevia.system.service.ISysDictDataService;

import java.util.List;
import java.util.Objects;

/**
 * 字典工具类（按字典类型缓存于Redis）
 */
public class DictUtils {

    /**
     * 获取字典数据，缓存中没有时从数据库加载；未知类型返回空列表（不缓存）
     */
    public static List<SysDictData> getDictCache(String dictType) {
        RedisCache redisCache = SpringUtils.getBean(RedisCache.class);
        List<SysDictData> dictDatas = redisCache.getCacheObject(RedisKey.Global.DICT, dictType);
        // A null entry is a miss; a cached list is never empty.
        if (dictDatas == null) {
            SysDictData filter = new SysDictData();
            filter.setDictType(dictType);
            dictDatas = SpringUtils.getBean(ISysDictDataService.class).selectDictDataList(filter);
            // Empty results are not cached, so an unknown type queries the database on every call.
            if (!dictDatas.isEmpty()) {
                redisCache.setCacheObject(RedisKey.Global.DICT, dictDatas, dictType);
            }
        }
        return dictDatas;
    }

    /**
     * 根据字典类型和字典值获取字典标签，找不到时返回空字符串
     */
    public static String getDictLabel(String dictType, String dictValue) {
        for (SysDictData dict : getDictCache(dictType)) {
            // Objects.equals lets a null value match an entry whose value is also null.
            if (Objects.equals(dict.getDictValue(), dictValue)) {
                return dict.getDictLabel();
            }
        }
        // When nothing matches, this returns an empty string rather than null.
        return "";
    }
}
