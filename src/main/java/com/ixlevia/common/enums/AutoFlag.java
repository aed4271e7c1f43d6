package com.ixlevia.common.enums;

/**
 * 自动处理标识
 */
public class AutoFlag {

    /**
     * 自动拣货
     */
    public static final int FLAG_AUTO_PICK = 0x00000001;

    /**
     * 自动分拣
     */
    public static final int FLAG_AUTO_SORT = 0x00000002;

    /**
     * 自动核拣
     */
    public static final int FLAG_AUTO_RECHECK = 0x00000004;

    /**
     * 自动装车
     */
    public static final int FLAG_AUTO_SHIP = 0x00000008;

}
