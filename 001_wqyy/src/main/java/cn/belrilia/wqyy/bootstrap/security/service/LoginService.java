/*
 * Runs the login, token refresh, captcha and logout flows on top of Shiro. Each login method hands
 * its token to the current subject, turns Shiro's failures into service messages, then passes the
 * principal to returnLoginInitParam. That method signs an access token and a refresh token, caches
 * the principal in Redis under the user's login key and records a login log. tokenRefresh reissues
 * both tokens from a refresh token, the captcha methods share one Redis key per caller-supplied
 * key, and logout removes the cached principal and the forbidden key.
 */
package cn.belrilia.wqyy.bootstrap.security.service;

import cn.hutool.captcha.CaptchaUtil;
import cn.hutool.captcha.LineCaptcha;
import cn.hutool.extra.servlet.JakartaServletUtil;
import cn.hutool.json.JSONUtil;
import cn.belrilia.common.annotation.LogConstans;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogService;
import cn.belrilia.wqyy.bootstrap.properties.SysProperties;
import cn.belrilia.wqyy.bootstrap.security.token.ESSOCasToken;
import cn.belrilia.wqyy.bootstrap.security.token.LoginData;
import cn.belrilia.wqyy.bootstrap.security.token.PasswordToken;
import cn.belrilia.wqyy.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.wqyy.bootstrap.security.token.ZlbCasToken;
import cn.belrilia.wqyy.entity.sys.SysUser;
import cn.belrilia.wqyy.framework.Constant;
import cn.belrilia.wqyy.framework.RedisKey;
import cn.belrilia.wqyy.framework.utils.JwtUtil;
import cn.belrilia.wqyy.framework.utils.ServletUtils;
import cn.belrilia.wqyy.service.sys.ISysUserService;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.smarthse.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.UnauthorizedException;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class LoginService {

    private final ISysUserService sysUserService;

    private final StringRedisTemplate stringRedisTemplate;
    private final RedisTemplate<String, Object> redisTemplate;
    private final SysProperties sysProperties;

    /**
     * Injected by field, not through the generated constructor; returnLoginInitParam writes the
     * log on the calling thread when this is null.
     */
    @Autowired
    private ThreadPoolTaskExecutor taskExecutor;

    private final ISysLogService logService;

    /**
     * Remote service reference bound to version 1.0.0, used here only to look up the logged-in
     * user's company for the login log.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;


    /**
     * Builds a PasswordToken from the credentials and company id and logs in the current subject.
     * The catch order matters: the unknown-account, wrong-credential and disabled exceptions are
     * subclasses of AuthenticationException, so they must be caught before it or all would become
     * the generic failure. UnauthorizedException is an authorization error and is caught
     * separately.
     */
    public LoginData loginByPassword(String username, String password, String cid) {
        try {
            Subject subject = SecurityUtils.getSubject();
            PasswordToken token = new PasswordToken(username, password, cid);
            subject.login(token);
            return returnLoginInitParam((ShiroPrincipal) subject.getPrincipal());
        } catch (UnknownAccountException | IncorrectCredentialsException e) {
            throw new ServiceException("用户或密码错误, 请重试！");
        } catch (DisabledAccountException e) {
            throw new ServiceException("账号被禁用！");
        } catch (AuthenticationException e) {
            throw new ServiceException("认证失败，请尝试重新登录！");
        } catch (UnauthorizedException e) {
            throw new ServiceException("无权限访问！");
        }
    }

    /**
     * Same flow and error mapping as loginByPassword, but the caller supplies a token that is
     * already built.
     */
    public LoginData loginByESSOCas(ESSOCasToken token) {
        try {
            Subject subject = SecurityUtils.getSubject();
            subject.login(token);
            return returnLoginInitParam((ShiroPrincipal) subject.getPrincipal());
        } catch (UnknownAccountException | IncorrectCredentialsException e) {
            throw new ServiceException("用户或密码错误, 请重试！");
        } catch (DisabledAccountException e) {
            throw new ServiceException("账号被禁用！");
        } catch (AuthenticationException e) {
            throw new ServiceException("认证失败，请尝试重新登录！");
        } catch (UnauthorizedException e) {
            throw new ServiceException("无权限访问！");
        }
    }

    /**
     * 浙里办登录
     *
     * @param token
     * @return
     */
    public LoginData loginByZlbCas(ZlbCasToken token) {
        // Shares the exception mapping of loginByPassword, so a failed login here reports the same
        // messages as a failed password login.
        try {
            Subject subject = SecurityUtils.getSubject();
            subject.login(token);
            return returnLoginInitParam((ShiroPrincipal) subject.getPrincipal());
        } catch (UnknownAccountException | IncorrectCredentialsException e) {
            throw new ServiceException("用户或密码错误, 请重试！");
        } catch (DisabledAccountException e) {
            throw new ServiceException("账号被禁用！");
        } catch (AuthenticationException e) {
            throw new ServiceException("认证失败，请尝试重新登录！");
        } catch (UnauthorizedException e) {
            throw new ServiceException("无权限访问！");
        }
    }

    /**
     * 存储缓存，同时设置token和refreshToken
     *
     * @param principal shiro principal
     * @return token，refreshToken
     */
    private LoginData returnLoginInitParam(ShiroPrincipal principal) {
        // Must run only after a successful login: both tokens, the cache entry and the log all
        // depend on the principal the subject now holds.
        Long userId = principal.getUserId();
        String username = principal.getUser().getUsername();
        // The client IP is written into the access token but not into the refresh token;
        // tokenRefresh takes the raw remote address instead.
        String ip = JakartaServletUtil.getClientIP(ServletUtils.getRequest());
        String secret = sysProperties.getLogin().getSecret();

        principal.setUserId(userId);
        principal.setUsername(username);

        // token 包含用户名、用户id和ip
        String token = JwtUtil.createToken(username, userId, ip, secret, Constant.TOKEN_EXPIRE_TIME);
        // refreshToken 包含用户名和用户id
        String refreshToken = JwtUtil.createToken(username, userId, secret, Constant.TOKEN_REFRESH_TIME);

        // 将用户信息缓存
        redisTemplate.opsForValue().set(RedisKey.getLoginUserKey(userId), principal,
                Constant.REDIS_PRINCIPAL_TIME, TimeUnit.MINUTES);

        // 返回前端的principal对象中的User的密码和salt置空
        principal.getUser().setPassword(null);
        // The cache write above has already serialized the principal, so clearing the password and
        // salt changes only the object returned to the client; its name is also replaced by the
        // username.
        principal.getUser().setSalt(null);
        principal.getUser().setName(principal.getUser().getUsername());

        // 登录日志信息
        SysLog syslog = new SysLog();
        // The company lookup runs only for a known user whose principal carries a company id;
        // otherwise the log is saved with no area and no company.
        if (userId != null) {
            Long cid = ShiroUtil.getCid();
            if (cid != null) {
                // Blocking remote call on the request thread, made before the log is handed off. Its
                // failure leaves the log without a company, as login must not fail because of logging.
                CompanyBaseInfoModel company = null;
                try {
                    company = companyProvideByHSEService.getCompanyById(cid);
                } catch (Exception e) {
                    log.error("Exception: ", e);
                }
                // The SysArea takes the company's area detail id as its id, plus its province,
                // city, area and street ids.
                if (company != null) {
                    SysArea sysArea = new SysArea();
                    sysArea.setId(company.getAreaDetailId());
                    sysArea.setProvinceId(company.getProvinceId());
                    sysArea.setCityId(company.getCityId());
                    sysArea.setAreaId(company.getAreaId());
                    sysArea.setStreetId(company.getStreetId());
                    syslog.setSysArea(sysArea);
                    syslog.setCid(company.getId());
                }
            }
        }

        // Both fields come from the subject logged in above, so the full name logged is the
        // username.
        syslog.setUsername(ShiroUtil.getLoginUsername());
        syslog.setFullname(ShiroUtil.getLoginUsername());
        syslog.setTitle("浙里办单点登录");
        syslog.setType((byte) 1);
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        syslog.setRemoteIp(StringUtils.getRemoteAddr(request));
        Map<String, String[]> parameterMap = request.getParameterMap();
        // Parameters are stored as JSON only after masking, so a password sent as a request
        // parameter does not reach the log.
        syslog.setParams(JSONUtil.toJsonStr(maskPasswordParams(parameterMap)));
        syslog.setRequestUri(request.getRequestURI());
        syslog.setUserAgent(request.getHeader("user-agent"));
        syslog.setLogSource(LogConstans.WQYY.getValue().byteValue());
        syslog.setCreateDate(new Date());
        syslog.setCreateBy(userId);

        // Failures are caught so logging never fails the login; with an executor the write runs
        // asynchronously, and only errors in submitting the task are caught here.
        try {
            if (taskExecutor != null) {
                taskExecutor.execute(() -> {
                    logService.addLog(syslog);
                });
            } else {
                logService.addLog(syslog);
            }
        } catch (Exception e) {
            log.error("Exception: ", e);
        }

        return new LoginData(principal, token, refreshToken);
    }

    /**
     * Works on a copy, so the request's own map is left unchanged, and insertion order is kept.
     * Any key containing password in any case is masked: {username:[a], newPassword:[x]} becomes
     * {username:[a], newPassword:[******]}.
     */
    private static Map<String, String[]> maskPasswordParams(Map<String, String[]> params) {
        Map<String, String[]> result = new LinkedHashMap<>(params);
        result.replaceAll((k, v) -> k != null && k.toLowerCase(Locale.ROOT).contains("password")
                ? new String[]{"******"} : v);
        return result;
    }

    /**
     * The user id is read from the token first, then the user is loaded, and only then is the
     * signature checked against the login secret; any failing step raises a ServiceException.
     * Unlike login, the result carries no principal and the Redis cache is left untouched.
     */
    public LoginData tokenRefresh(String refreshToken) {
        // 1、根据refreshToken的userId获取用户信息
        Long userId = JwtUtil.getUserId(refreshToken);
        String ip = ServletUtils.getRequest().getRemoteAddr();
        // 2、判断refreshToken的userId是否有效
        if (userId == null) {
            throw new ServiceException("refreshToken无效！");
        }
        SysUser user = sysUserService.getUserByUserId(userId);
        if (user == null) {
            throw new ServiceException("账号不存在，token刷新失败！");
        }
        String secret = sysProperties.getLogin().getSecret();
        if (!JwtUtil.verify(refreshToken, secret)) {
            throw new ServiceException("token刷新失败！");
        }
        // 3、验证成功，生成新的token和refreshToken
        String newToken = JwtUtil.createToken(user.getUsername(), user.getId(), ip, secret,
                Constant.TOKEN_EXPIRE_TIME);
        String newRefreshToken = JwtUtil.createToken(user.getUsername(), user.getId(), secret,
                Constant.TOKEN_REFRESH_TIME);

        return new LoginData(newToken, newRefreshToken);
    }

    public String sendVCode(String key) {
        // Draws a captcha of the configured size and code length with no interference lines. The
        // code is stored in lower case under the caller's key and expires after CODE_EXPIRE_TIME
        // minutes.
        LineCaptcha captcha = CaptchaUtil.createLineCaptcha(Constant.DEFAULT_WIDTH, Constant.DEFAULT_HEIGHT, Constant.DEFAULT_LEN, 0);
        // 设置验证码小写
        String code = captcha.getCode().toLowerCase();

        // 存入redis并设置过期时间
        stringRedisTemplate.opsForValue().set(RedisKey.getVCodeKey(key), code,
                Constant.CODE_EXPIRE_TIME, TimeUnit.MINUTES);

        // Only the image is returned, as Base64 data; the code text stays in Redis.
        return captcha.getImageBase64Data();
    }

    /**
     * A missing entry, whether expired or never issued for this key, raises an exception, while a
     * wrong or null answer returns false. The stored code is not removed here, so it can be
     * checked again until it expires.
     */
    public boolean checkVCode(String key, String vcode) {
        String vCodeCache = stringRedisTemplate.opsForValue().get(RedisKey.getVCodeKey(key));

        if (Objects.isNull(vCodeCache)) {
            throw new ServiceException("验证码过期！");
        }
        return vcode != null && vcode.equalsIgnoreCase(vCodeCache);
    }

    /**
     * Once the cached principal is gone, TokenService.getLoginUser reloads the user from the user
     * service on its next call.
     */
    public void logout(Long userId) {
        redisTemplate.delete(RedisKey.getLoginUserKey(userId));
        redisTemplate.delete(RedisKey.getForbiddenKey(userId));
    }

}
