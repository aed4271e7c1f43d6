/*
 * Answers every update check with a plain success result; the version argument is not read.
 */
package com.ixlevia.system.service.impl;

import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.system.service.IRfBaseService;

import org.springframework.stereotype.Service;

@Service
public class RfBaseServiceImpl implements IRfBaseService
{
    @Override
    public AjaxResult checkUpdate(Integer version)
    {
        return AjaxResult.success();
    }
}
