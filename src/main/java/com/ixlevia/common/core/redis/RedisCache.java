package com.ixlevia.common.core.redis;

import com.ixlevia.common.enums.RedisKeyEnum;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.config.ConfigLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.BoundSetOperations;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.data.redis.core.script.RedisScript;
import org.springframework.stereotype.Component;

@Component
public class RedisCache {
    private static final Long SUCCESS = 1L;
    private static final TimeUnit unit = TimeUnit.SECONDS;
    private static final String lockPrefix = ":lock:";
    /**
     * lock script
     */
    private static final String LOCK_SCRIPT = "if redis.call('setnx', KEYS[1], ARGV[1]) == 1 then" +
            " redis.call('expire',KEYS[1],ARGV[2]) return 1 else return 0 end";
    /**
     * unlock script
     */
    private static final String UN_LOCK_SCRIPT = "if redis.call('get', KEYS[1]) == ARGV[1] " +
            "then return redis.call('del', KEYS[1]) else return 0 end";

    private static final RedisScript<Long> LOCK = new DefaultRedisScript<>(LOCK_SCRIPT, Long.class);

    private static final RedisScript<Long> UN_LOCK = new DefaultRedisScript<>(UN_LOCK_SCRIPT, Long.class);

    @Autowired
    public RedisTemplate redisTemplate;

    @Value("${spring.redis.prefix}")
    public String prefix;

    /**
     * 设置有效期
     */
    @Value("${spring.redis.expire}")
    private int expire;

    /**
     * 缓存基本的对象，Integer、String、实体类等
     *
     * @param key   缓存的键值
     * @param value 缓存的值
     */
    public <T> void setCacheObject(final String key, final T value) {
        // The configured spring.redis.expire is read here as a number of days.
        setCacheObject(key, value, expire, TimeUnit.DAYS);
    }

    public <T> void setCacheObject(final RedisKeyEnum e, final T value, String ...keys) {
        setCacheObject(e, value, expire, TimeUnit.DAYS, keys);
    }

    /**
     * 缓存基本的对象，Integer、String、实体类等
     *
     * @param key      缓存的键值
     * @param value    缓存的值
     * @param timeout  时间
     * @param timeUnit 时间颗粒度
     */
    public <T> void setCacheObject(final String key, final T value, final Integer timeout, final TimeUnit timeUnit) {
        redisTemplate.opsForValue().set(key, value, timeout, timeUnit);
    }

    /**
     * 缓存基本的对象，Integer、String、实体类等
     *
     * @param e        缓存的enum
     * @param value    缓存的值
     * @param timeout  时间
     * @param timeUnit 时间颗粒度
     */
    public <T> void setCacheObject(final RedisKeyEnum e, final T value, final Integer timeout, final TimeUnit timeUnit, String... keys) {
        // A null timeout falls back to the configured expire and a null unit to SECONDS, while the
        // two-argument overload uses expire in DAYS, so the same setting means different
        // lifetimes.
        redisTemplate.opsForValue().set(getKey(e, keys), value,
                null==timeout? expire : timeout,
                null==timeUnit? unit : timeUnit);
    }

    /**
     * 判断 key是否存在
     *
     * @param key 键
     * @return true 存在 false不存在
     */
    public Boolean hasKey(String key) {
        return redisTemplate.hasKey(key);
    }

    /**
     * 默认锁有效期5秒
     * @param key
     * @return ""-锁失败/释放 "uuid"-锁未释放并且在有效期时间返回获取成功的uuid
     */
    public String tryLock(String key) {
        return tryLock(key , 5);
    }

    public boolean setNx(String key, String requestId) {
        //请求到锁
        Boolean lock = redisTemplate.opsForValue().setIfAbsent(key, requestId);
        // setIfAbsent may return null (for example inside a pipeline or transaction); null counts
        // as not acquired. This lock is set without an expiry.
        return null != lock && lock;
    }

    /**
     * @param key           redis key
     * @param expiredTime   单位: second（秒）
     * @return requestId  ""-锁失败/释放 "uuid"-锁未释放并且在有效期时间返回获取成功的uuid
     */
    public String tryLock(String key, int expiredTime) {
        // A fresh random id per attempt identifies the holder; releaseLock must be given this same
        // value.
        String requestId = UUID.randomUUID().toString();
        // SETNX and EXPIRE run in one Lua script so a crash between them cannot leave a lock with
        // no expiry. The key becomes prefix + ":lock:" + key, e.g. "wms:lock:order1".
        Object result= redisTemplate.execute(LOCK, Collections.singletonList(prefix+lockPrefix+key),
                requestId, expiredTime);
        //加锁成功返回requestId，失败返回空串
        return SUCCESS.equals(result)?requestId:"";
    }

    public boolean releaseLock(String key, String requestId) {
        // Deletes only if the stored value equals requestId, so a holder whose lock already
        // expired cannot remove a lock another caller took since.
        Object result = redisTemplate.execute(UN_LOCK, Collections.singletonList(prefix+lockPrefix+key),requestId);
        //释放锁
        return SUCCESS.equals(result);
    }

    /**
     * 设置有效时间
     *
     * @param e       Redis键
     * @param timeout 超时时间
     * @return true=设置成功；false=设置失败
     */
    public boolean expire(RedisKeyEnum e, final long timeout) {
        return expire(e, timeout, unit);
    }

    /**
     * 设置有效时间
     *
     * @param e       Redis键
     * @param timeout 超时时间
     * @param unit    时间单位
     * @return true=设置成功；false=设置失败
     */
    public boolean expire(RedisKeyEnum e, final long timeout, final TimeUnit unit) {
        // Builds the key with no extra keys, so only the bare enum key gets the timeout.
        return redisTemplate.expire(getKey(e), timeout, unit);
    }

    /**
     * 获得缓存的基本对象。
     *
     * @param e 缓存键值
     * @return 缓存键值对应的数据
     */
    public <T> T getCacheObject(RedisKeyEnum e, String... keys) {
        ValueOperations<String, T> operation = redisTemplate.opsForValue();
        return operation.get(getKey(e, keys));
    }

    /**
     * 获得缓存的基本对象。
     *
     * @param key 缓存键值
     * @return 缓存键值对应的数据
     */
    public <T> T getCacheObjectByKey(String key) {
        ValueOperations<String, T> operation = redisTemplate.opsForValue();
        return operation.get(key);
    }

    /**
     * 删除单个对象
     *
     * @param key
     */
    public boolean deleteObject(final String key) {
        return redisTemplate.delete(key);
    }

    /**
     * 删除单个对象
     *
     * @param e
     */
    public void deleteObject(final RedisKeyEnum e, String... keys) {
        redisTemplate.delete(getKey(e, keys));
    }

    /**
     * 删除集合中的所有key
     *
     * @param collection
     */
    public void deleteObject(final Collection collection) {
        redisTemplate.delete(collection);
    }
    /**
     * 缓存List数据
     *
     * @param e   缓存Redis键
     * @param dataList 待缓存的List数据
     * @return 缓存后列表的长度
     */
    public <T> long setCacheList(RedisKeyEnum e, final List<T> dataList) {
        // Appends to any list already at the key rather than replacing it; a null count from the
        // driver is reported as 0.
        Long count = redisTemplate.opsForList().rightPushAll(getKey(e), dataList);
        return null == count ? 0 : count;
    }

    /**
     * 获得缓存的list对象
     *
     * @param e 缓存的键值
     * @return 缓存键值对应的数据
     */
    public <T> List<T> getCacheList(RedisKeyEnum e) {
        return redisTemplate.opsForList().range(getKey(e), 0, -1);
    }

    /**
     * 缓存Set
     *
     * @param e     缓存键值
     * @param dataSet 缓存的数据
     * @return 缓存数据的对象
     */
    public <T> BoundSetOperations<String, T> setCacheSet(RedisKeyEnum e, final Set<T> dataSet) {
        // Adds members one by one to the existing set; members already there are kept, not cleared
        // first.
        BoundSetOperations<String, T> setOperation = redisTemplate.boundSetOps(getKey(e));
        Iterator<T> it = dataSet.iterator();
        while (it.hasNext()) {
            setOperation.add(it.next());
        }
        return setOperation;
    }

    /**
     * 获得缓存的set
     *
     * @param e
     * @return
     */
    public <T> Set<T> getCacheSet(RedisKeyEnum e) {
        return redisTemplate.opsForSet().members(getKey(e));
    }

    /**
     * 缓存Map
     *
     * @param e
     * @param dataMap
     */
    public <T> void setCacheMap(RedisKeyEnum e, final Map<String, T> dataMap, String... keys) {
        // A null map is skipped with no write; an empty map is passed on to putAll.
        if (dataMap != null) {
            redisTemplate.opsForHash().putAll(getKey(e, keys), dataMap);
        }
    }

    /**
     * 获得缓存的Map
     *
     * @param e
     * @param keys
     * @return
     */
    public <T> Map<String, T> getCacheMap(RedisKeyEnum e, String... keys) {
        return redisTemplate.opsForHash().entries(getKey(e, keys));
    }

    /**
     * 往Hash中存入数据
     *
     * @param e   Redis键
     * @param hKey Hash键
     * @param value   值
     */
    public <T> void setCacheMapValue(RedisKeyEnum e, final String hKey, final T value) {
        redisTemplate.opsForHash().put(getKey(e), hKey, value);
    }

    /**
     * 获取Hash中的数据
     *
     * @param e Redis键
     * @param hKey Hash键中的哈希键
     * @return Hash中的对象
     */
    public <T> T getCacheMapValue(RedisKeyEnum e, final String hKey) {
        HashOperations<String, String, T> opsForHash = redisTemplate.opsForHash();
        return opsForHash.get(getKey(e), hKey);
    }

    /**
     * 删除Hash中的某条数据
     *
     * @param e Redis键
     * @param hKey Hash键中的哈希键
     */
    public void delCacheMapValue(RedisKeyEnum e, final String hKey) {
        HashOperations hashOperations = redisTemplate.opsForHash();
        hashOperations.delete(getKey(e), hKey);
    }

    /**
     * 获取多个Hash中的数据
     *
     * @param e
     * @param hKeys
     * @return
     */
    public <T> List<T> getMultiCacheMapValue(RedisKeyEnum e, final Collection<Object> hKeys) {
        return redisTemplate.opsForHash().multiGet(getKey(e), hKeys);
    }

    /**
     * 获得缓存的基本对象列表
     *
     * @param pattern 字符串前缀
     * @return 对象列表
     */
    public Collection<String> keys(final String pattern) {
        return redisTemplate.keys(pattern);
    }

    public Collection<String> keys(RedisKeyEnum e, String... keys) {
        // Appends "*" to the built key and runs a KEYS scan, which walks the whole keyspace.
        return redisTemplate.keys(getKey(e, keys) + "*");
    }

    /**
     * @des 根据RedisKeyEnum + keys 生成key
     * @param e
     * @param keys
     * @return
     */
    private String getKey(RedisKeyEnum e, String... keys){
        List<String> keyList = new ArrayList<>();
        if(StringUtils.isNotEmpty(keys)){
            keyList = Arrays.stream(keys).filter(key -> org.apache.commons.lang3.StringUtils.isNoneBlank(key)).collect(Collectors.toList());
        }
        // Key layout is prefix:level:enumname:suffix. Blank entries in keys are dropped and the
        // rest joined with "_", e.g. prefix "wms", TENANT with tenant 3, PRODUCT, keys ("a", "",
        // "b") gives "wms:tenant_3:product:a_b". With no keys the key ends in ":".
        return prefix + ":" + getKeyLevel(e.level()) + ":" + e.enumName().toLowerCase() + ":" + StringUtils.join(keyList,"_");
    }

    /**
     * @des 拼接不同Level的key
     * @param level
     * @return
     */
    public String getKeyLevel(ConfigLevel level) {
        // TENANT and WAREHOUSE levels read the current tenant or warehouse from SecurityUtils, so
        // calls outside a request or login context depend on what that returns.
        String keyLevel = level.name().toLowerCase();
        switch (level) {
            case TENANT:
                return keyLevel + "_" + SecurityUtils.getCurrentTenantId();
            case GLOBAL:
                return keyLevel;
            // Every level other than TENANT and GLOBAL is keyed by the current warehouse id.
            default:
                return keyLevel + "_" + SecurityUtils.getCurrentWarehouseId();
        }
    }

    public Long increment(final String key) {
        return redisTemplate.opsForValue().increment(key,1);
    }

    public boolean expireByKey(final String key, final long timeout, final TimeUnit unit) {
        return redisTemplate.expire(key, timeout, unit);
    }
}
