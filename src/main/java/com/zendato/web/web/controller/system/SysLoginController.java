/*
 * Handles sign-in and session setup at the root path, since the class has no request mapping of
 * its own. Anonymous helpers work before login: they report build information, hand out an RSA
 * public key, check a tenant code and list a user's warehouses. Login issues a token, and getInfo
 * and getRouters then describe the signed-in user and their menu. When the password needs
 * resetting or has expired, login also stores a short-lived random sign in Redis under a per-user
 * key and returns it with the token.
 */
package com.zendato.web.web.controller.system;

import com.ixlevia.common.RSAUtil;
import com.ixlevia.common.annotation.Anonymous;
import com.ixlevia.common.constant.CacheConstants;
import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.common.core.domain.entity.SysMenu;
import com.ixlevia.common.core.domain.entity.SysTenant;
import com.ixlevia.common.core.domain.entity.Warehouse;
import com.ixlevia.common.core.domain.model.LoginBody;
import com.ixlevia.common.core.domain.model.LoginUser;
import com.ixlevia.common.core.redis.RedisCache;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.uuid.IdUtils;
import com.ixlevia.framework.web.service.SysLoginService;
import com.ixlevia.framework.web.service.SysPermissionService;
import com.ixlevia.system.service.ISysMenuService;
import com.ixlevia.system.service.ISysTenantService;
import com.ixlevia.system.service.ISysUserService;
import com.ixlevia.system.service.ISysUserWarehouseService;
import com.ixlevia.system.service.IWarehouseService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.info.GitProperties;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录验证
 *
 */
@RestController
@Api(value = "登录Controller",tags = {"用户登录"})
public class SysLoginController {
    @Autowired
    private SysLoginService loginService;

    @Autowired
    private ISysMenuService menuService;

    @Autowired
    private SysPermissionService permissionService;
    @Autowired
    private ISysTenantService tenantService;
    @Autowired
    private ISysUserWarehouseService userWarehouseService;
    @Autowired
    private IWarehouseService warehouseService;

    // Build metadata from git.properties, read only by getGitProperties.
    @Autowired
    private GitProperties git;
    @Autowired
    private ISysUserService userService;
    // Used only by login, to store the reset sign.
    @Autowired
    private RedisCache redisCache;

    @Anonymous
    @ResponseBody
    @GetMapping("/getGitProperties")
    @ApiOperation(value = "获取打包时间与git版本")
    public AjaxResult getGitProperties(){

        // Marked anonymous so it works before login. build.time has no typed getter here, so it is
        // read by key through GitProperties' generic get.
        AjaxResult ajax = AjaxResult.success();
        ajax.put("branch",git.getBranch());
        ajax.put("buildTime", git.get("build.time"));
        ajax.put("shortCommitId", git.getShortCommitId());
        return ajax;
    }


    @GetMapping("/getPublicKey")
    @Anonymous
    @ApiOperation(value = "获取RSA公钥")
    public AjaxResult getPublicKey(){

        AjaxResult ajax = AjaxResult.success();
        // Returns the Base64 form of the public key held by RSAUtil.rsa; no private key material
        // is placed in the response.
        ajax.put("publicKey", RSAUtil.rsa.getPublicKeyBase64());
        return ajax;
    }


    /**
     * 登录方法
     *
     * @param loginBody 登录信息
     * @return 结果
     */
    @PostMapping("/login")
    @ApiOperation(value = "登录")
    public AjaxResult login(@RequestBody LoginBody loginBody) {
        // The token is put into the result before the password checks, so both the reset response
        // and the expiry response still carry it.
        AjaxResult ajax = AjaxResult.success();
        // 生成令牌
        String token = loginService.login(loginBody.getUserName(), loginBody.getPassword(), loginBody.getTenantCode(),
                loginBody.getWarehouseId(), loginBody.getCode(),
                loginBody.getUuid());
        ajax.put("token", token);

        // Reset is checked first and returns early. A user who both needs a reset and has an
        // expired password therefore gets res_code 1001, never 1002.
        boolean pwdReset = loginService.isPwdReset(loginBody.getUserName());
        if(pwdReset){
            ajax.put("res_code", 1001);
            // The key is the reset prefix plus the user name, so a newer login replaces any
            // earlier sign for that user. The sign lives for Constants.RESET_EXPIRATION minutes.
            String signKey = CacheConstants.RESET_SIGN_KEY + loginBody.getUserName();
            String signCode = IdUtils.fastSimpleUUID();
            redisCache.setCacheObject(signKey, signCode, Constants.RESET_EXPIRATION, TimeUnit.MINUTES);
            ajax.put("reset_sign", signCode);
            return ajax;
        }

        boolean pwdExpire = loginService.isPwdExpire(loginBody.getUserName());
        if(pwdExpire){
            // Same sign handling as the reset branch; only the res_code differs.
            ajax.put("res_code", 1002);
            String signKey = CacheConstants.RESET_SIGN_KEY + loginBody.getUserName();
            String signCode = IdUtils.fastSimpleUUID();
            redisCache.setCacheObject(signKey, signCode, Constants.RESET_EXPIRATION, TimeUnit.MINUTES);
            ajax.put("reset_sign", signCode);
            return ajax;
        }

        // When neither check fires, no res_code is set and only the token is returned.
        return ajax;
    }


    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    @GetMapping("getInfo")
    @ApiOperation(value = "获取用户信息")
    public AjaxResult getInfo() {
        // Everything here comes from the authenticated session's LoginUser; the request carries no
        // parameters.
        LoginUser loginUser = SecurityUtils.getLoginUser();
        // 角色集合
        Set<String> roles = permissionService.getRolePermission(loginUser.getUser());
        // 权限集合
        Set<String> permissions = permissionService.getMenuPermission(loginUser.getUser());
        // The warehouse is resolved from the id held in the session. Both the id and the looked-up
        // object are put into the response.
        Warehouse warehouse = warehouseService.getWarehouseById(loginUser.getWarehouseId());

        AjaxResult ajax = AjaxResult.success();
        ajax.put("user", loginUser.getUser());
        ajax.put("roles", roles);
        ajax.put("permissions", permissions);
        ajax.put("currentWarehouseId", loginUser.getWarehouseId());

        ajax.put("warehouse", warehouse);

        return ajax;
    }



    @GetMapping("getRouters/{source}")
    @ApiOperation(value = "获取路由信息")
    public AjaxResult getRouters(@PathVariable("source") String source) {
        // The menu tree is selected for this user and the given source value, then converted by
        // buildMenus into the router structure that is returned.
        Long userId = SecurityUtils.getUserId();
        List<SysMenu> menus = menuService.selectMenuTreeByUserId(userId, source);
        return AjaxResult.success(menuService.buildMenus(menus));
    }



    @Anonymous
    @PostMapping("/checkTenantCode")
    @ApiOperation(value = "租户编码校验")
    public AjaxResult checkTenantCode(String tenantCode){
        // tenantCode is an optional plain request parameter and may be null. An unknown code
        // returns an error result with the message 租户不存在 rather than an HTTP error. A known code
        // returns the tenant entity itself.
        SysTenant sysTenant = tenantService.selectByCode(tenantCode);
        return null != sysTenant ? AjaxResult.success(sysTenant) : AjaxResult.error("租户不存在");
    }

    @Anonymous
    @GetMapping("/getWarehouseListForLogin")
    @ApiOperation(value = "获取用户仓库下拉列表")
    public AjaxResult getWarehouseListForLogin(@RequestParam("tenantCode") String tenantCode, @RequestParam("userName") String userName){
        // @RequestParam makes both parameters required, so Spring rejects a request missing either
        // one before this method runs. The service builds the map that is returned.
        Map<String, Object> map = userWarehouseService.getWarehouseListForLogin(tenantCode, userName);

        return AjaxResult.success(map);
    }

}
