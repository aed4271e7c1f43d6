/*
 * Declares one update check taking an Integer version, answered with an AjaxResult.
 */
package com.ixlevia.system.service;

import com.ixlevia.common.core.domain.AjaxResult;

public interface IRfBaseService {
    /**
     * 检查更新
     */
    AjaxResult checkUpdate(Integer version);
}
