/*
 * Serves warehouse options for selection lists: a single GET endpoint under /system/warehouse
 * returns what IWarehouseService.listForSelectOption yields, wrapped in a success AjaxResult.
 */
package com.zendato.web.web.controller.system;

import com.ixlevia.common.core.controller.BaseController;
import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.system.service.IWarehouseService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/system/warehouse")
@Api(value = "仓库Controller", tags = {"仓库管理"})
public class WarehouseController extends BaseController {

    @Autowired
    private IWarehouseService warehouseService;

    /**
     * 获取仓库列表
     */
    @GetMapping("/getWarehouseList")
    @ApiOperation(value = "获取有效的仓库列表")
    public AjaxResult getWarehouseList() {
        // This endpoint carries no @PreAuthorize check. The service result goes out as a success
        // whatever it holds, an empty list included.
        return AjaxResult.success(warehouseService.listForSelectOption());
    }
}
