/*
 * Handles login by first binding the tenant and warehouse into the SecurityUtils context and
 * checking the captcha when the config switch is on. It then RSA-decrypts the submitted password,
 * rehashes a stored plaintext password with BCrypt, and passes the credentials to Spring
 * Security's AuthenticationManager. Each outcome is logged asynchronously through AsyncManager. A
 * bad password raises a per-username Redis counter, and a successful login clears that counter,
 * records IP and time, and returns a token from TokenService. Separate helpers check password age
 * and whether the password is still the configured initial one.
 */
package com.ixlevia.framework.web.service;

import cn.hutool.crypto.asymmetric.KeyType;

import com.ixlevia.common.RSAUtil;
import com.ixlevia.common.config.WmsConfig;
import com.ixlevia.common.constant.CacheConstants;
import com.ixlevia.common.core.domain.entity.SysTenant;
import com.ixlevia.common.core.domain.entity.SysUser;
import com.ixlevia.common.core.domain.model.LoginUser;
import com.ixlevia.common.core.redis.RedisCache;
import com.ixlevia.common.core.redis.RedisKey;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.exception.user.CaptchaException;
import com.ixlevia.common.exception.user.CaptchaExpireException;
import com.ixlevia.common.exception.user.UserPasswordNotMatchException;
import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.common.utils.MessageUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.ServletUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.config.ConfigKeys;
import com.ixlevia.common.utils.ip.IpUtils;
import com.ixlevia.framework.manager.AsyncManager;
import com.ixlevia.framework.manager.factory.AsyncFactory;
import com.ixlevia.system.service.ISysTenantService;
import com.ixlevia.system.service.ISysUserService;
import com.ixlevia.system.util.SysConfigUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Component;

/**
 * 登录校验方法
 * 
 */
@Component
public class SysLoginService
{
	/**
	 * Redis namespace for captcha codes; the entry key inside it is the captcha uuid.
	 */
	private final static RedisKey.Global captchaCodesPrefix = RedisKey.Global.CAPTCHA_CODE;

    @Autowired
    private TokenService tokenService;

    @Resource
    private AuthenticationManager authenticationManager;

    @Autowired
	private RedisCache redisCache;

    @Autowired
	private ISysUserService userService;

	@Autowired
	private ISysTenantService tenantService;
    @Autowired
    private WmsConfig wmsConfig;

	/**
	 * 登录验证
	 * 
	 * @param username 用户名
	 * @param password 密码
	 * @param code 验证码
	 * @param uuid 唯一标识
	 * @return 结果
	 */
	public String login(String username, String password,String tenantCode,Long warehouseId, String code, String uuid)
	{
        // Must come first: it sets the current tenant id that every later login log entry reads
        // through SecurityUtils.getCurrentTenantId().
        validateTenant(warehouseId,tenantCode);

		// 验证码开关
		boolean captchaOnOff = SysConfigUtil.is(ConfigKeys.System.ACCOUNT_CAPTCHA_ON_OFF);
		if (captchaOnOff) {
			// A null code becomes "" so the case-insensitive comparison cannot hit null. Passing
			// true deletes the captcha, so each code works for one attempt only.
			validateCaptcha(username, StringUtils.nvl(code, ""), uuid,true);
		}
		// 用户验证
		Authentication authentication = null;
        try
        {
			// The client sends the password RSA-encrypted. A decryption failure is not a
			// BadCredentialsException, so it ends in the generic ServiceException branch.
			password= RSAUtil.rsa.decryptStr(password, KeyType.PrivateKey);
			SysUser sysUser = userService.getLoginUser(username, tenantCode);

			//加密密码（库中仍为明文的密码改存为BCrypt；已是BCrypt的不再处理）
			BCryptPasswordEncoder passwordEncoder = new BCryptPasswordEncoder();
			String encodedPassword = passwordEncoder.encode(sysUser.getPassword());
			// The regex matches the full BCrypt form: "$2a$", "$2b$", "$2y$" or "$2$", a two-digit
			// cost, then 53 salt-and-hash characters, for example "$2a$10$" plus 53 characters (60
			// in total). A stored value that doesn't match counts as plaintext. It is replaced by
			// its hash only when the submitted password equals it.
			if (!sysUser.getPassword().matches("\\$2[aby]?\\$\\d\\d\\$[./0-9A-Za-z]{53}") && passwordEncoder.matches(password, encodedPassword)) {
				sysUser.setPassword(encodedPassword);
				userService.updateUser(sysUser);
			}
            // Authenticates with the decrypted plaintext, after any rehash above has been saved.
            authentication = authenticationManager
                    .authenticate(new UsernamePasswordAuthenticationToken(username, password));
        }
        catch (Exception e)
        {
            // Only wrong credentials count toward the retry counter. Every other failure is logged
            // with its message and rethrown as a ServiceException.
            if (e instanceof BadCredentialsException)
            {
				recordRetryCount(username);
                AsyncManager.me().execute(AsyncFactory.recordLogininfor(username, SecurityUtils.getCurrentTenantId(), "Error", MessageUtils.message("user.password.not.match")));
                throw new UserPasswordNotMatchException();
            }
            else
            {
                AsyncManager.me().execute(AsyncFactory.recordLogininfor(username, SecurityUtils.getCurrentTenantId(), "Error", e.getMessage()));
                throw new ServiceException("登录失败请重试：" + e.getMessage());
            }
        }
		AsyncManager.me().execute(AsyncFactory.recordLogininfor(username, SecurityUtils.getCurrentTenantId(), "Success", MessageUtils.message("user.login.success")));
        LoginUser loginUser = (LoginUser) authentication.getPrincipal();

		// Also deletes the failed-attempt counter, so a success resets the count to zero.
		recordLoginInfo(loginUser.getUserId(),username);
        // 生成token
        return tokenService.createToken(loginUser);
	}

	/**
	 * 校验验证码
	 * 
	 * @param userName 用户名
	 * @param code 验证码
	 * @param uuid 唯一标识
	 */
	public void validateCaptcha(String userName, String code, String uuid,boolean deleted)
	{
		// Reads before the optional delete. A missing entry, whether expired or already used,
		// raises CaptchaExpireException; a mismatch raises CaptchaException.
		String captcha = redisCache.getCacheObject(captchaCodesPrefix,StringUtils.nvl(uuid, ""));
		if(deleted){
			redisCache.deleteObject(captchaCodesPrefix,StringUtils.nvl(uuid, ""));
		}
		if (captcha == null)
		{
			AsyncManager.me().execute(AsyncFactory.recordLogininfor(userName, SecurityUtils.getCurrentTenantId(), "Error", MessageUtils.message("user.jcaptcha.expire")));
			throw new CaptchaExpireException();
		}
		if (!code.equalsIgnoreCase(captcha))
		{
			AsyncManager.me().execute(AsyncFactory.recordLogininfor(userName, SecurityUtils.getCurrentTenantId(), "Error", MessageUtils.message("user.jcaptcha.error")));
			throw new CaptchaException();
		}
	}

	/**
	 * Checks the tenant before the warehouse. The context is written only after both checks pass,
	 * so a failure leaves it unchanged.
	 */
	public void validateTenant(Long warehouseId,String tenantCode){
		SysTenant tenant=tenantService.selectByCode(tenantCode);
		if(null==tenant){
			throw new ServiceException("租户"+tenantCode+"不存在");
		}
		if(null==warehouseId){
			throw new ServiceException("仓库不能为空");
		}
		SecurityUtils.setCurrentTenantId(tenant.getId());
		SecurityUtils.setCurrentWarehouseId(warehouseId);
	}

	/**
	 * 记录登录信息
	 */
	public void recordLoginInfo(Long userId,String username)
	{
		// Builds a SysUser carrying only the id, the login IP from the current request and the
		// current time.
		SysUser sysUser = new SysUser();
		sysUser.setUserId(userId);
		sysUser.setLoginIp(IpUtils.getIpAddr(ServletUtils.getRequest()));
		sysUser.setLoginDate(DateUtils.getNowDate());
		userService.updateUserProfile(sysUser);
		if (redisCache.hasKey(CacheConstants.PWD_ERR_CNT_KEY + username)){
			redisCache.deleteObject(CacheConstants.PWD_ERR_CNT_KEY + username);
		}
	}

	/**
	 * 增加密码重试次数统计
	 * @param username
	 */
	private void recordRetryCount(String username){
		// Read, increment and write back. A missing key counts as 0, so the first failure stores
		// 1. Each write sets the expiry again to WmsConfig.getLockTime() minutes.
		Integer retryCount = redisCache.getCacheObjectByKey(CacheConstants.PWD_ERR_CNT_KEY+username);
		if(null==retryCount){
			retryCount=0;
		}
		retryCount++;
		redisCache.setCacheObject(CacheConstants.PWD_ERR_CNT_KEY+username,retryCount, WmsConfig.getLockTime(), TimeUnit.MINUTES);
	}
    /**
     * 判断密码是否过期了
     */
    public boolean isPwdExpire(String username){
        SysUser sysUser=userService.selectUserByUserName(username);
        Date pwdTime=sysUser.getPwdTime();
        // Truncates the last password change to a date in the system time zone, so days are
        // counted as calendar days.
        LocalDate updatePwdDate = pwdTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();;
        LocalDate currentDate = LocalDate.now();
        long days = ChronoUnit.DAYS.between(updatePwdDate, currentDate);
        // A configured value of 0 means the default of 90 days. For example, a change 90 days ago
        // with config 0 gives 90 >= 90, which is expired.
        return days>=(wmsConfig.getPwdExpirationTime()==0?90:wmsConfig.getPwdExpirationTime());
    }
	/**
	 * 判断密码是否是重置密码
	 * @param username
	 * @return
	 */
	public boolean isPwdReset(String username){
		SysUser sysUser=userService.selectUserByUserName(username);
		// True when the configured initial password matches the user's stored BCrypt hash, meaning
		// the password is still the initial one.
		String initPassword = SysConfigUtil.getCfgCache(ConfigKeys.System.USER_INIT_PASSWORD);
		BCryptPasswordEncoder passwordEncoder = new BCryptPasswordEncoder();
		return passwordEncoder.matches(initPassword,sysUser.getPassword());
	}
}
