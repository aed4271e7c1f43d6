/*
 * Lists the reasons an outbound order can be held, each with a two-digit string code and a display
 * label.
 */
package com.ixlevia.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 出库单锁定原因
 */
@Getter
@AllArgsConstructor
public enum DoHoldReason {

    /**
     * Codes are strings, so the leading zero is kept; for example "03" matches PICK_LACK, while
     * the number 3 would not.
     */
    WAIT_REPL ("00","等待补货"),
    CS_CANCEL ("01","客服取消"),
    ALLOC_LACK ("02","分配缺货"),
    PICK_LACK ("03","拣货缺货"),
    SORT_LACK ("04","分拣缺货"),
    MANUAL_LACK ("05","手动缺货"),
    MALICE_DO ("06","疑似恶意订单"),
    BAD_QUALITY ("07","货物质量问题"),
    PICK_DAMAGE ("08","拣货破损"),
    RECHECK_LACK ("09","核拣缺货"),
    SORT_DM ("10","分拣破损"),
    CHECK_DM ("11","核拣破损"),
    HIGHER_HOLD ("12","上层系统锁定"),
    RECEIVE_ERROR ("13","收件人信息异常"),
    ;

    private final String value;

    private final String label;

}
