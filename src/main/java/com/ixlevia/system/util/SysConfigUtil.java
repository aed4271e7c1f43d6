/*
 * Static entry point for configuration values that can be set per warehouse, per tenant or
 * globally. Every read goes through the private getCfgCache: the Spring-managed ConfigCache is
 * tried first, then ISysConfigService queries the database, and the key's default value is used
 * when both are empty. Typed helpers such as is, getInt and getStrList only parse that string.
 * Unless explicit ids are given, the scope comes from the key's level and the logged-in user.
 * deleteAll clears the cache and reloads it, and getALLConfig resolves every cached key of the
 * three scopes.
 */
package com.ixlevia.system.util;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONException;
import cn.hutool.json.JSONUtil;

import com.ixlevia.common.core.text.Convert;
import com.ixlevia.common.enums.ConfigKeyEnum;
import com.ixlevia.common.enums.EnumFactory;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.config.ConfigCache;
import com.ixlevia.common.utils.config.ConfigKeys;
import com.ixlevia.common.utils.config.ConfigLevel;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.ixlevia.framework.config.MinioConfig;
import com.ixlevia.system.service.ISysConfigService;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.MutablePair;

public class SysConfigUtil {

    /**
     * The cache bean is fetched from the Spring context on each call because this class has only
     * static members and no injected fields.
     */
    private static ConfigCache getConfigCache() {
        return SpringUtils.getBean(ConfigCache.class);
    }

    /**
     * 设置cache缓存
     *
     * @param key   参数键
     * @param value 参数值
     */
    public static <T> void setCfgCache(String key, MutablePair<Long, Long> ids, T value) {
        // ids carries the warehouse id on the left and the tenant id on the right, matching the
        // pairs built by getIds.
        getConfigCache().setCfgCache(EnumFactory.getConfigKeyEnum(key), ids, value);
    }

    public static void deleteOne(ConfigKeyEnum e) {

        getConfigCache().deleteOne(e);
    }

    public static void deleteOne(String key) {

        deleteOne(EnumFactory.getConfigKeyEnum(key));
    }

    public static void deleteAll() {

        getConfigCache().deleteAll();
        ISysConfigService configService = SpringUtils.getBean(ISysConfigService.class);
        // Reloading right after the clear refills the cache, so later reads do not each fall
        // through to the database.
        configService.loadingConfigCache();
    }

    /**
     * 获取cache缓存
     *
     * @param e 参数键
     * @return 参数值
     */
    public static String getCfgCache(ConfigKeyEnum e) {

        return getCfgCache(e, null);
    }

    /**
     * 按指定的仓库、租户取值（ids 为空时按当前用户）：先缓存，再数据库，最后默认值
     */
    private static String getCfgCache(ConfigKeyEnum e, MutablePair<Long, Long> ids) {

        // A null key has no default value, so an empty string is returned.
        if (null == e) {
            return "";
        }

        String value = getConfigCache().getStringCfg(e, ids);
        // An empty cached string counts as a miss and triggers the database lookup, and the value
        // found there is not written back to the cache here.
        if (StrUtil.isEmpty(value)) {
            value = getValueFmDb(e, ids);
        }

        // For example, when both cache and database give empty, the enum's defaultValue() is
        // returned.
        return StrUtil.isEmpty(value) ? e.defaultValue() : value;
    }

    public static String getCfgCache(String key) {

        return getCfgCache(EnumFactory.getConfigKeyEnum(key));
    }

    public static Boolean is(ConfigKeyEnum e) {

        String value = SysConfigUtil.getCfgCache(e);
        return Convert.toBool(value);
    }

    public static List<String> getStrList(ConfigKeyEnum e) {

        String value = SysConfigUtil.getCfgCache(e);
        return StringUtils.str2List(value, ",", true, true);
    }

    public static Integer getInt(ConfigKeyEnum e) {

        String value = SysConfigUtil.getCfgCache(e);
        return Convert.toInt(value);
    }

    public static List<Integer> getList(ConfigKeyEnum e) {

        // Integer::new throws NumberFormatException when any item is not a whole number, for
        // example the value "1,a".
        return getStrList(e).stream().map(Integer::new).collect(Collectors.toList());
    }

    public static String getFmJson(ConfigKeyEnum e, String detailProperty) {

        String cfgValue = SysConfigUtil.getCfgCache(e);
        if (StringUtils.isNotBlank(cfgValue)) {
            try {
                // Malformed JSON is swallowed and falls through to the empty-string return, while
                // a valid object without the property yields null from getStr.
                return JSONUtil.parseObj(cfgValue).getStr(detailProperty);
            } catch (JSONException ignored) {
            }
        }

        return "";
    }

    /**
     * cfg means configuration 配置
     * to return a config if it is true
     */
    public static Boolean isDefaultFalse(ConfigKeyEnum e) {

        String value = SysConfigUtil.getCfgCache(e);
        // getCfgCache already substitutes the default value, so the empty case only occurs when
        // the default itself is empty.
        return !StringUtils.isEmpty(value) && Convert.toBool(value);
    }

    public static Boolean isDefaultTrue(ConfigKeyEnum e) {

        String value = SysConfigUtil.getCfgCache(e);
        return StringUtils.isEmpty(value) || Convert.toBool(value);
    }

    private static String getValueFmDb(ConfigKeyEnum en, MutablePair<Long, Long> ids) {
        ISysConfigService configService = SpringUtils.getBean(ISysConfigService.class);

        if (null == ids) {
            // Without explicit ids, the logged-in user's warehouse or tenant is used according to
            // the key's level.
            ids = getIds(en.level());
        }
        // Left is the warehouse id and right the tenant id, and both null selects the global
        // value.
        return configService.selectConfigByKey(en.configCode(), ids.left, ids.right);
    }

    /**
     * 查询配置时设置仓库id以及租户id，如果是全局配置则都不设置
     */
    private static MutablePair<Long, Long> getIds(ConfigLevel level) {
        // For example, a WAREHOUSE-level key read by a user in warehouse 5 queries with (5, null),
        // and GLOBAL or any other level queries with (null, null).
        switch (level) {
            case WAREHOUSE -> {
                return new MutablePair<>(SecurityUtils.getCurrentWarehouseId(), null);
            }
            case TENANT -> {
                return new MutablePair<>(null, SecurityUtils.getCurrentTenantId());
            }
            default -> {
                return new MutablePair<>(null, null);
            }
        }
    }

    /**
     * @param warehouseId 仓库id
     * @param tenantId    租户id
     * @return 返回各种缓存标识符的缓存
     */
    public static Map<String, String> getALLConfig(Long warehouseId, Long tenantId) {
        MutablePair<Long, Long> warehouseIds = new MutablePair<>(warehouseId, null);
        MutablePair<Long, Long> tenantIds = new MutablePair<>(null, tenantId);
        MutablePair<Long, Long> globalIds = new MutablePair<>(null, null);
        // Each scope is queried with a pair holding only its own identifier, the same shape getIds
        // builds for that level, so these reads hit the same cache entries.
        Collection<String> warehouseKeys = getConfigCache()
                .getConfigPrefix(ConfigLevel.WAREHOUSE, warehouseIds);
        Collection<String> tenantKeys = getConfigCache()
                .getConfigPrefix(ConfigLevel.TENANT, tenantIds);
        Collection<String> globalKeys = getConfigCache()
                .getConfigPrefix(ConfigLevel.GLOBAL, globalIds);
        String keyPrefix = getConfigCache().keyPrefix();
        Map<String, String> configMap = new HashMap<>();
        for (String k : warehouseKeys) {
            // The map key is the full cache key minus the shared prefix, and the config code is
            // the text after the last colon. With prefix "cfg:" and key "cfg:a:b", the map key is
            // "a:b" and the code is "b".
            String key = k.substring(keyPrefix.length());
            String configCode = k.substring(k.lastIndexOf(":") + 1);
            // Each value goes through getCfgCache with the scope's ids, so an empty cached value
            // is replaced by the database value or the default.
            configMap.put(key, getCfgCache(EnumFactory.getConfigKeyEnum(configCode), warehouseIds));
        }
        for (String k : tenantKeys) {
            String key = k.substring(keyPrefix.length());
            String configCode = k.substring(k.lastIndexOf(":") + 1);
            configMap.put(key, getCfgCache(EnumFactory.getConfigKeyEnum(configCode), tenantIds));
        }
        for (String k : globalKeys) {
            String key = k.substring(keyPrefix.length());
            String configCode = k.substring(k.lastIndexOf(":") + 1);
            configMap.put(key, getCfgCache(EnumFactory.getConfigKeyEnum(configCode), globalIds));
        }
        return configMap;
    }

    public static final String apkPath = "download/rf/";

    public static String getAppDownloadUrl() {

        // The URL is built from the MinIO URL, the bucket, the fixed download/rf/ folder and the
        // configured file name. With URL "U", bucket "b" and file "app.apk", it gives
        // "U/b/download/rf/app.apk".
        return StringUtils.join(
                MinioConfig.getUrl() + "/" + MinioConfig.getBucketName() + "/"
                        + apkPath
                        + getCfgCache(ConfigKeys.Rf.rf_app_download_url));
    }
}
