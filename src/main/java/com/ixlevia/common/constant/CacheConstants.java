package com.ixlevia.common.constant;

/**
 * 缓存的key 常量
 */
public class CacheConstants
{

    /**
     * Prefix for this application's keys, so they stay apart from other keys in a shared Redis.
     */
    public static final String REDIS_KEY_PREFIX = "new_wms:";

    /**
     * 限流 redis key
     */
    public static final String RATE_LIMIT_KEY = "rate_limit:";

    /**
     * 登录账户密码错误次数 redis key
     */
    public static final String PWD_ERR_CNT_KEY = "pwd_err_cnt:";

    /**
     * 货商 redis key  MERCHANT --> merchant
     */
    public static final String MERCHANT_ENTITY = "merchant";

    /**
     * 产品 redis key  PRODUCT --> product
     */
    public static final String PRODUCT_ENTITY = "product";

    /**
     * Unlike the keys listed above, this constant is named as a cache key, not as an entity.
     */
    public static final String LOCATION_CACHE_KEY = "location";
    /**
     * 店铺 redis key  SHOP --> shop
     */
    public static final String SHOP_ENTITY = "shop";

    /**
     * 快递商 redis key  CARRIER --> carrier
     */
    public static final String CARRIER_ENTITY = "carrier";

    /**
     * 工厂 redis key  MANUFACTURER --> manufacturer
     */
    public static final String MANUFACTURER_ENTITY = "manufacturer";

    /**
     * 供应商 redis key  SUPPLIER --> supplier
     */
    public static final String SUPPLIER_ENTITY = "supplier";

    /**
     * Plain name with no colon separator, unlike the rate-limit and reset keys.
     */
    public static final String RUL_GROUP_VALUE = "group_value";

    /**
     * 重置密码 redis key
     */
    public static final String RESET_SIGN_KEY = "reset_sign:";
}
