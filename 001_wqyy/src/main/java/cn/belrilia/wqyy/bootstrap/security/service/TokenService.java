/*
 * Supplies the principal for a user id by reading the Redis entry that LoginService writes at
 * login, and rebuilds it from the user service on a miss. A rebuilt principal has only its user
 * set, after checks that the user exists and is not forbidden. It is cached under the same key and
 * lifetime that login uses. The other methods pass lookups straight to the user service.
 */
package cn.belrilia.wqyy.bootstrap.security.service;

import cn.belrilia.wqyy.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.wqyy.entity.sys.SysUser;
import cn.belrilia.wqyy.framework.Constant;
import cn.belrilia.wqyy.framework.RedisKey;
import cn.belrilia.wqyy.service.sys.ISysUserService;

import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.DisabledAccountException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * <p>token服务</p>
 */
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class TokenService {

    private final ISysUserService sysUserService;

    private final RedisTemplate<String, ShiroPrincipal> redisTemplate;


    public ShiroPrincipal getLoginUser(Long userId) {
        String loginUserKey = RedisKey.getLoginUserKey(userId);
        ShiroPrincipal principal = redisTemplate.opsForValue().get(loginUserKey);

        // On a miss, such as after logout or expiry, a missing user raises AuthenticationException
        // and a forbidden one raises DisabledAccountException, the same Shiro failure types that
        // LoginService maps to messages.
        if (principal == null) {
            principal = new ShiroPrincipal();

            SysUser user = sysUserService.getUserByUserId(userId);
            if (user == null) {
                throw new AuthenticationException("用户或密码错误, 请重试！");
            }
            if (user.getIsForbidden()) {
                throw new DisabledAccountException("账号被禁用！");
            }

            user.setName(user.getUsername());
            principal.setUser(user);

            // 缓存, 并设置过期时间
            redisTemplate.opsForValue().set(loginUserKey, principal, Constant.REDIS_PRINCIPAL_TIME, TimeUnit.MINUTES);
            return principal;
        } else {
            return principal;
        }
    }

    public SysUser getByUsername(String username) {
        return sysUserService.getUserByUsername(username);
    }

    public SysUser getByZlbUserId(String zlbUserId) {
        return sysUserService.getUserByZlbUserId(zlbUserId);
    }
    
    // 根据企业ID获取负责人
    public SysUser getManagerByCid(Long cid) {
        return sysUserService.getManagerByCid(cid);
    }
}
