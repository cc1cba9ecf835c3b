/*
 * Shiro web filter that authenticates each protected request with a token. The token comes from
 * the header named by Constant.TOKEN_HEADER_NAME, or from a request parameter of that name when
 * the header is empty. isAccessAllowed calls executeLogin only when a token is present.
 * executeLogin rejects expired tokens and tokens failing verification against the configured login
 * secret, then passes a BearerToken to the subject's login. Each failure writes a JSON
 * ResponseData body through returnErr and returns false, and onAccessDenied writes one only when
 * no token was sent.
 */
package cn.belrilia.wqyy.bootstrap.security.filter;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.wqyy.bootstrap.properties.SysProperties;
import cn.belrilia.wqyy.framework.Constant;
import cn.belrilia.wqyy.framework.utils.JwtUtil;
import cn.belrilia.wqyy.framework.utils.ServletUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;

import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.BearerToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.web.filter.authc.BasicHttpAuthenticationFilter;
import org.springframework.data.redis.core.StringRedisTemplate;

@Slf4j
public class JwtFilter extends BasicHttpAuthenticationFilter {

    private final StringRedisTemplate stringRedisTemplate;
    /**
     * Supplies the login secret that JwtUtil.verify checks the token's signature against in
     * executeLogin.
     */
    private final SysProperties sysProperties;
    /**
     * 枚举按JavaBean方式序列化
     */
    private final static SerializeConfig CONFIG;

    static {
        CONFIG = new SerializeConfig();
        // Only ResponseStateEnum gets this treatment; the config is built once here and shared by
        // every returnErr call.
        CONFIG.configEnumAsJavaBean(ResponseStateEnum.class);
    }

    public JwtFilter(StringRedisTemplate stringRedisTemplate, SysProperties sysProperties) {
        this.stringRedisTemplate = stringRedisTemplate;
        this.sysProperties = sysProperties;
    }

    @Override
    protected boolean isLoginAttempt(ServletRequest request, ServletResponse response) {
        // True when the header or the parameter yields a non-empty string; a value of only spaces
        // still counts, since isNotEmpty does not trim.
        return StrUtil.isNotEmpty(getAuthorization((HttpServletRequest) request));
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) {
        //请求未通过认证 ==> 401（带token时executeLogin已写出原因）
        if (!this.isLoginAttempt(request, response)) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(),
                    "登录失效，请刷新页面重新登录！"), response);
        }
        // Returning false stops the filter chain, so the request never reaches its handler; any
        // error body has already been written.
        return false;
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        // With no token this returns false, and Shiro then calls onAccessDenied, which writes the
        // 401 body; with a token, login runs again on every request.
        if (this.isLoginAttempt(request, response)) {
            return executeLogin(request, response);
        }
        return false;
    }

    @Override
    protected boolean executeLogin(ServletRequest request, ServletResponse response) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        String token = getAuthorization(httpServletRequest);
        //过期失效则直接 ==> 401
        if (JwtUtil.isTokenExpired(token)) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(),
                    "登录失效，请刷新页面重新登录！"), response);
            return false;
        }
        //签名校验失败则 ==> 401
        if (!JwtUtil.verify(token, sysProperties.getLogin().getSecret())) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(),
                    "非法签名，请刷新页面重新登录！"), response);
            return false;
        }
        // BearerToken is the type JwtRealm supports, so the authenticator routes this login to
        // that realm.
        BearerToken bearerToken = new BearerToken(token);
        try {
            // The two subclass catches must precede AuthenticationException or Java rejects them
            // as unreachable; any other exception is logged and reported as a server error.
            getSubject(request, response).login(bearerToken);
            return true;
        } catch (IncorrectCredentialsException e) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(),
                    "登录失效，请刷新页面重新登录！"), response);
            return false;
        } catch (DisabledAccountException e) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), "账号被禁用！"), response);
            return false;
        } catch (AuthenticationException e) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), "认证失败，请尝试重新登录！"), response);
            return false;
        } catch (Exception e) {
            log.error("Exception：", e);
            returnErr(new ResponseData<>(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue(), "500服务器出错"), response);
            return false;
        }
    }

    private String getAuthorization(HttpServletRequest httpRequest) {
        // When both the header and the parameter carry a token, the header wins.
        String authorization = httpRequest.getHeader(Constant.TOKEN_HEADER_NAME);
        if (StrUtil.isEmpty(authorization)) {
            authorization = httpRequest.getParameter(Constant.TOKEN_HEADER_NAME);
        }
        return authorization;
    }

    private void returnErr(ResponseData<Object> data, ServletResponse response) {
        // Set before rendering, so the UTF-8 charset is in place when the body is written.
        response.setContentType("application/json;charset=UTF-8");
        ServletUtils.renderString((HttpServletResponse) response,
                JSON.toJSONString(data, CONFIG));
    }
}
