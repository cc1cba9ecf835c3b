/*
 * Looks up SysUser rows through SysUserMapper after null or empty guards, and binds a ZlbUserId to
 * a user once. bindZlbUserId reads the user via getUserByUserId, logs and stops if the user is
 * missing or already bound, then passes a partial SysUser to the mapper.
 */
package cn.belrilia.wqyy.service.sys.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.wqyy.dao.dynamic.company.SysUserMapper;
import cn.belrilia.wqyy.entity.sys.SysUser;
import cn.belrilia.wqyy.service.sys.ISysUserService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户
 */
@Slf4j
@Service
public class SysUserServiceImpl extends ServiceImpl<SysUserMapper, SysUser> implements ISysUserService {

    @Override
    public SysUser getUserByUsername(String username) {
        if (StrUtil.isEmpty(username)) {
            return null;
        }
        // Full-width parentheses become ASCII, so "A（B）" is queried as "A(B)"; isEmpty above lets
        // a whitespace-only name through.
        username = username.replace("（", "(");
        username = username.replace("）", ")");
        return baseMapper.getUserByUsername(username);
    }

    @Override
    public SysUser getUserByUserId(Long id) {
        // id reaches the mapper unchecked, null included.
        return baseMapper.getUserByUserId(id);
    }

    @Override
    public SysUser getManagerByCid(Long cid) {
        if (cid == null) {
            return null;
        }
        return baseMapper.getManagerByCid(cid);
    }

    @Override
    public SysUser getUserByZlbUserId(String userId) {
        if (StrUtil.isEmpty(userId)) {
            return null;
        }
        return baseMapper.getUserByZlbUserId(userId);
    }

    @Transactional
    @Override
    public void bindZlbUserId(Long id, String zlbUserId) {
        SysUser user = this.getUserByUserId(id);
        if (user == null) {
            log.error("绑定zlbUserId失败，账号不存在！id：{}, -userId：{}", id, zlbUserId);
            return;
        }

        // Any existing value, even the same one, blocks the bind, and nothing is written.
        if (user.getZlbUserId() != null) {
            log.warn("绑定zlbUserId失败，账号已绑定zlbUserId！id：{}-userId：{}-existsZlbUserId：{}", id, zlbUserId, user.getZlbUserId());
            return;
        }

        // A fresh object carries only id, zlbUserId and the current time, so the mapper receives
        // no other user fields.
        SysUser sysUser = new SysUser();
        sysUser.setId(id);
        sysUser.setZlbUserId(zlbUserId);
        sysUser.setUpdateDate(new Date());
        baseMapper.bindZlbUserId(sysUser);
    }
}
