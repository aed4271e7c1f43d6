/*
 * Holds allocation result codes for outbound orders as string constants, covering completion,
 * exceptions, replenishment outcomes, cancellation, bad order status and missing rules, so callers
 * can record why an order did or did not allocate.
 */
package com.ixlevia.common.enums;

/**
 * 订单分配标识
 */
public class AllocateFlag {

    /**
     * Every code is a String, so compare codes with equals rather than ==.
     */
    public static final String ALC_RESULT_NO_DO = "1";
    /**
     * 分配完成
     */
    public static final String ALC_RESULT_SUCCESS = "3";
    /**
     * 分配异常
     */
    public static final String ALC_RESULT_EXCEPTION = "4";


    /**
     * 当前有任务未完成，不在创建补货任务
     */
    public static final String REPL_TASK_IS_EXIST = "10";

    /**
     * 当前库存可用量减去已补货量，已足够分配
     */
    public static final String STOCK_REPL_QTY_ENOUGH = "22";
    /**
     * 补货生成补货单
     */
    public static final String REP_SUCCESS = "24";
    /**
     * 临时分配不足，创建补货波次
     */
    public static final String NO_ENOUGH_STOCK_QTY = "23";

    /**
     * 没有配置补货策略
     */
    public static final String NO_REPL_RULE = "25";

    /**
     * 需要补货，未生成波次
     */
    public static final String NEED_REPL = "26";

    /**
     * 订单取消
     */
    public static final String DO_CANCEL = "27";
    /**
     * 订单状态错误
     */
    public static final String DO_STATUS_ERROR = "28";

    /**
     * 没有配置分配策略
     */
    public static final String NO_ALLOCATE_RULE = "29";


}
