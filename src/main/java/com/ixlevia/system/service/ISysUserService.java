/*
 * Declares user management operations: list queries that take a SysUser as filter, lookups by name
 * or id, a login lookup scoped by tenant code, uniqueness checks that answer with a String, and
 * void checks on whether a user may be acted on or falls within data scope. Writes cover insert,
 * registration, profile, status, avatar and password changes, bulk import from a list, and role
 * and warehouse assignment.
 */
package com.ixlevia.system.service;

import com.ixlevia.common.core.domain.entity.SysUser;

import java.util.List;

/**
 * 用户 业务层
 */
public interface ISysUserService {
    /**
     * 根据条件分页查询用户列表
     */
    public List<SysUser> selectUserList(SysUser user);

    /**
     * 根据条件分页查询已分配用户角色列表
     */
    public List<SysUser> selectAllocatedList(SysUser user);

    /**
     * 根据条件分页查询未分配用户角色列表
     */
    public List<SysUser> selectUnallocatedList(SysUser user);

    /**
     * 通过用户名查询用户
     */
    public SysUser selectUserByUserName(String userName);

    /**
     * 通过用户ID查询用户
     */
    public SysUser selectUserById(Long userId);
    /**
     * 登录查询用户
     * @param userName 用户名
     * @param tenantCode 租户Code
     * @return 用户
     */
    SysUser getLoginUser(String userName, String tenantCode);
    /**
     * 通过用户名查询用户所属角色组
     */
    public String selectUserRoleGroup(String userName);

    /**
     * 校验用户名称是否唯一
     */
    public String checkUserNameUnique(String userName);

    /**
     * 校验手机号码是否唯一
     */
    public String checkPhoneUnique(SysUser user);

    /**
     * 校验email是否唯一
     */
    public String checkEmailUnique(SysUser user);

    /**
     * 校验用户是否允许操作
     */
    public void checkUserAllowed(SysUser user);
    /**
     * 校验用户是否有数据权限
     */
    public void checkUserDataScope(Long userId);

    /**
     * 新增用户信息
     */
    public int insertUser(SysUser user);

    /**
     * 注册用户信息
     */
    public boolean registerUser(SysUser user);

    /**
     * 修改用户信息
     */
    public int updateUser(SysUser user);

    /**
     * 新增|修改数据权限信息
     */
    public void insertUserAuth(Long userId, Long[] roleIds);
    /**
     * 修改用户状态
     */
    public int updateUserStatus(SysUser user);

    /**
     * 修改用户基本信息
     */
    public int updateUserProfile(SysUser user);

    /**
     * 修改用户头像
     */
    public boolean updateUserAvatar(String userName, String avatar);

    /**
     * 重置用户密码
     */
    public int resetPwd(SysUser user);
    /**
     * 重置用户密码
     */
    public int resetUserPwd(String userName, String password);
    /**
     * 导入用户数据
     */
    public String importUser(List<SysUser> userList, Boolean updateSupport, String operName);

    /**
     * Takes role ids and warehouse ids for one user together, both as Lists, whereas
     * insertUserAuth takes roles alone as a Long array.
     */
    public void updateUserPermission(Long userId, List<Long> roleIds, List<Long> warehouseIds);
    /**
     * 登录锁定用户
     */
    public void loginLockUser(Long id);


}
