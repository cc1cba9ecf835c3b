/*
 * MyBatis-Plus mapper for SysUser that adds single-user lookups by username, user id, cid and
 * zlbUserId, plus a void bindZlbUserId call that takes a whole SysUser.
 */
package cn.belrilia.wqyy.dao.dynamic.company;

import cn.belrilia.wqyy.entity.sys.SysUser;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;

public interface SysUserMapper extends BaseMapper<SysUser> {
  SysUser getUserByUsername(@Param("username") String username);

  SysUser getUserByUserId(@Param("userId") Long userId);

  /**
   * 获取企业管理员
   * @param cid
   * @return
   */
  SysUser getManagerByCid(@Param("cid") Long cid);

  SysUser getUserByZlbUserId(@Param("zlbUserId") String zlbUserId);

  /**
   * The user is bound under the name sysUser, so the mapped statement must read its properties as
   * sysUser.property.
   */
  void bindZlbUserId(@Param("sysUser") SysUser sysUser);
}
