/*
 * Manages system users for the current tenant. Most queries start from tenantQuery, which hides
 * deleted rows and adds a tenant condition only when a current tenant ID exists; listQuery stacks
 * the list filters on top of it. Uniqueness checks answer with the strings "0" or "1". Role and
 * warehouse grants are replaced by delete-then-insert inside transactions. Imports reuse the
 * single-user lookup, insert and update methods.
 */
package com.ixlevia.system.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.ixlevia.common.core.domain.entity.SysUser;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.config.ConfigKeys;
import com.ixlevia.system.mapper.SysRoleMapper;
import com.ixlevia.system.mapper.SysUserMapper;
import com.ixlevia.system.service.ISysUserService;
import com.ixlevia.system.service.ISysUserWarehouseService;
import com.ixlevia.system.util.SysConfigUtil;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户 业务层处理（按当前租户）
 */
@Service
public class SysUserServiceImpl implements ISysUserService {

    /** 唯一 */
    private static final String UNIQUE = "0";

    /** 不唯一 */
    private static final String NOT_UNIQUE = "1";

    /** 帐号停用 */
    private static final String STATUS_DISABLE = "1";

    @Autowired
    private SysUserMapper userMapper;

    @Autowired
    private SysRoleMapper roleMapper;

    @Autowired
    private ISysUserWarehouseService userWarehouseService;

    /**
     * 当前租户下未删除的用户
     */
    private LambdaQueryWrapper<SysUser> tenantQuery() {
        Long tenantId = SecurityUtils.getCurrentTenantId();
        // With a null current tenant ID the tenant condition is left out and the query spans every
        // tenant. Rows whose del_flag is not "0" are always excluded.
        return Wrappers.<SysUser>lambdaQuery().eq(SysUser::getDelFlag, "0").eq(tenantId != null, SysUser::getTenantId, tenantId);
    }

    private LambdaQueryWrapper<SysUser> listQuery(SysUser user) {
        return tenantQuery().like(StringUtils.isNotEmpty(user.getUserName()), SysUser::getUserName, user.getUserName())
                .like(StringUtils.isNotEmpty(user.getPhonenumber()), SysUser::getPhonenumber, user.getPhonenumber())
                .eq(StringUtils.isNotEmpty(user.getStatus()), SysUser::getStatus, user.getStatus());
    }

    @Override
    public List<SysUser> selectUserList(SysUser user) {
        return userMapper.selectList(listQuery(user));
    }

    @Override
    public List<SysUser> selectAllocatedList(SysUser user) {
        // Allocated means the user ID appears in sys_user_role at least once. The unallocated list
        // below is its complement under the same filters.
        return userMapper.selectList(listQuery(user).inSql(SysUser::getUserId, "select user_id from sys_user_role"));
    }

    @Override
    public List<SysUser> selectUnallocatedList(SysUser user) {
        return userMapper.selectList(listQuery(user).notInSql(SysUser::getUserId, "select user_id from sys_user_role"));
    }

    @Override
    public SysUser selectUserByUserName(String userName) {
        // MyBatis-Plus selectOne raises an error if several rows match, so the name must be unique
        // within this scope.
        return userMapper.selectOne(tenantQuery().eq(SysUser::getUserName, userName));
    }

    @Override
    public SysUser selectUserById(Long userId) {
        return userMapper.selectById(userId);
    }

    @Override
    public SysUser getLoginUser(String userName, String tenantCode) {
        return userMapper.selectLoginUser(userName, tenantCode);
    }

    @Override
    public String selectUserRoleGroup(String userName) {
        SysUser user = selectUserByUserName(userName);
        // Role names are joined with commas, e.g. roles Admin and Auditor give "Admin,Auditor". An
        // unknown user gives an empty string.
        return user == null ? "" : String.join(",", roleMapper.selectRoleNamesByUserId(user.getUserId()));
    }

    @Override
    public String checkUserNameUnique(String userName) {
        return userMapper.exists(tenantQuery().eq(SysUser::getUserName, userName)) ? NOT_UNIQUE : UNIQUE;
    }

    @Override
    public String checkPhoneUnique(SysUser user) {
        // When the user already has an ID, that row is excluded, so keeping an unchanged phone (or
        // email below) on edit is not reported as a clash.
        return userMapper.exists(tenantQuery().eq(SysUser::getPhonenumber, user.getPhonenumber())
                .ne(user.getUserId() != null, SysUser::getUserId, user.getUserId())) ? NOT_UNIQUE : UNIQUE;
    }

    @Override
    public String checkEmailUnique(SysUser user) {
        return userMapper.exists(tenantQuery().eq(SysUser::getEmail, user.getEmail())
                .ne(user.getUserId() != null, SysUser::getUserId, user.getUserId())) ? NOT_UNIQUE : UNIQUE;
    }

    @Override
    public void checkUserAllowed(SysUser user) {
        if (user.isAdmin()) {
            throw new ServiceException("不允许操作超级管理员用户");
        }
    }

    @Override
    public void checkUserDataScope(Long userId) {
        // 非超级管理员只能访问本租户的用户
        if (!SecurityUtils.isAdmin() && !userMapper.exists(tenantQuery().eq(SysUser::getUserId, userId))) {
            throw new ServiceException("没有权限访问用户数据！");
        }
    }

    @Override
    public int insertUser(SysUser user) {
        // A tenant ID set by the caller is kept. Otherwise the current tenant is stamped, which
        // can be null when there is no tenant context.
        if (user.getTenantId() == null) {
            user.setTenantId(SecurityUtils.getCurrentTenantId());
        }
        user.setPwdTime(DateUtils.getNowDate());
        return userMapper.insert(user);
    }

    @Override
    public boolean registerUser(SysUser user) {
        return insertUser(user) > 0;
    }

    @Override
    public int updateUser(SysUser user) {
        return userMapper.updateById(user);
    }

    @Override
    @Transactional
    public void insertUserAuth(Long userId, Long[] roleIds) {
        // Existing roles are removed first, so the call replaces rather than merges. When the
        // array is empty, no rows are inserted and the user ends with no roles. A runtime
        // exception rolls back both steps together.
        roleMapper.deleteUserRoleByUserId(userId);
        if (StringUtils.isNotEmpty(roleIds)) {
            roleMapper.insertUserRoles(userId, Arrays.asList(roleIds));
        }
    }

    @Override
    public int updateUserStatus(SysUser user) {
        // Passing null as the entity updates only the columns set in the wrapper, here just
        // status.
        return userMapper.update(null, Wrappers.<SysUser>lambdaUpdate()
                .set(SysUser::getStatus, user.getStatus()).eq(SysUser::getUserId, user.getUserId()));
    }

    @Override
    public int updateUserProfile(SysUser user) {
        return userMapper.updateById(user);
    }

    @Override
    public boolean updateUserAvatar(String userName, String avatar) {
        UpdateWrapper<SysUser> wrapper = new UpdateWrapper<>();
        // The match is by user name rather than ID, so the tenant condition limits the change to
        // the current tenant's live account whenever a tenant is set.
        wrapper.set("avatar", avatar).eq("user_name", userName).eq("del_flag", "0")
                .eq(SecurityUtils.getCurrentTenantId() != null, "tenant_id", SecurityUtils.getCurrentTenantId());
        return userMapper.update(null, wrapper) > 0;
    }

    @Override
    public int resetPwd(SysUser user) {
        // The password is stored exactly as passed in, with no hashing here, and the password time
        // is reset to now.
        return userMapper.update(null, Wrappers.<SysUser>lambdaUpdate().set(SysUser::getPassword, user.getPassword())
                .set(SysUser::getPwdTime, DateUtils.getNowDate()).eq(SysUser::getUserId, user.getUserId()));
    }

    @Override
    public int resetUserPwd(String userName, String password) {
        Long tenantId = SecurityUtils.getCurrentTenantId();
        LambdaUpdateWrapper<SysUser> wrapper = Wrappers.<SysUser>lambdaUpdate().set(SysUser::getPassword, password)
                .set(SysUser::getPwdTime, DateUtils.getNowDate()).eq(SysUser::getUserName, userName)
                .eq(SysUser::getDelFlag, "0").eq(tenantId != null, SysUser::getTenantId, tenantId);
        return userMapper.update(null, wrapper);
    }

    @Override
    public String importUser(List<SysUser> userList, Boolean updateSupport, String operName) {
        if (StringUtils.isEmpty(userList)) {
            throw new ServiceException("导入用户数据不能为空！");
        }
        int success = 0;
        StringBuilder failure = new StringBuilder();
        for (SysUser user : userList) {
            SysUser exist = selectUserByUserName(user.getUserName());
            // Example: of three rows where one name already exists and updateSupport is false, two
            // are inserted. A ServiceException then reports 2 successes and names the third
            // account. With updateSupport true, all three count as successes.
            if (exist == null) {
                // 新用户使用配置的初始密码
                user.setPassword(new BCryptPasswordEncoder().encode(SysConfigUtil.getCfgCache(ConfigKeys.System.USER_INIT_PASSWORD)));
                user.setCreateBy(operName);
                insertUser(user);
                success++;
            } else if (Boolean.TRUE.equals(updateSupport)) {
                user.setUserId(exist.getUserId());
                user.setUpdateBy(operName);
                updateUser(user);
                success++;
            } else {
                failure.append("<br/>账号 ").append(user.getUserName()).append(" 已存在");
            }
        }
        // Duplicates are collected rather than thrown immediately, so every non-duplicate row is
        // already written when the exception is raised.
        if (failure.length() > 0) {
            throw new ServiceException("导入成功 " + success + " 条，以下数据导入失败：" + failure);
        }
        return "数据已全部导入成功！共 " + success + " 条";
    }

    @Override
    @Transactional
    public void updateUserPermission(Long userId, List<Long> roleIds, List<Long> warehouseIds) {
        // A null role list is passed on as a null array. Roles and warehouses are then both
        // replaced within one transaction.
        insertUserAuth(userId, roleIds == null ? null : roleIds.toArray(new Long[0]));
        userWarehouseService.deleteByUserId(userId);
        userWarehouseService.insertUserWarehouse(userId, warehouseIds);
    }

    @Override
    public void loginLockUser(Long id) {
        // Sets status to "1" (disabled) for the given ID without touching other columns.
        userMapper.update(null, Wrappers.<SysUser>lambdaUpdate().set(SysUser::getStatus, STATUS_DISABLE).eq(SysUser::getUserId, id));
    }
}
