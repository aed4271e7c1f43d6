package com.ixlevia.common.core.redis;

/*
* @description: Redis缓存服务接口，提供对应的key枚举
*/
public interface RedisCacheService {

    /**
     * @des 获取key枚举
     * @return
     */
    Enum getRedisKey();
}
