/*
 * HTTP endpoints under /m/login cover password login with a captcha, token refresh, sending and
 * checking verification codes, logout, and listing companies by unified social credit code. Most
 * calls delegate to LoginService; company lookup goes through a Dubbo remote service. Password
 * login runs in a fixed order: check the code, log in, then delete the code's Redis entry. Because
 * the class is @Validated, the method-level @NotEmpty constraints are enforced before a method
 * body runs.
 */
package cn.belrilia.wqyy.controller;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.datacentre.model.CompanyLoginModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.wqyy.bootstrap.security.service.LoginService;
import cn.belrilia.wqyy.bootstrap.security.token.LoginData;
import cn.belrilia.wqyy.framework.RedisKey;
import cn.belrilia.wqyy.framework.utils.JwtUtil;

import jakarta.validation.constraints.NotEmpty;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/m/login")
@RequiredArgsConstructor
@Validated
public class LoginController extends ControllerSupport {
    private final LoginService loginService;
    private final StringRedisTemplate stringRedisTemplate;
    /**
     * Injected by Dubbo through field injection rather than the Lombok constructor, since the
     * field is not final.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    /**
     * 密码登录
     *
     * @param username 登录账号
     * @param cid      公司ID
     * @return 返回值
     */
    @Log(title = "密码登录", type = 1)
    @PostMapping("/password")
    public ResponseData<LoginData> loginByPassword(final String username, final String cid,
                                                   final @NotEmpty(message = "密码不能为空") String password,
                                                   final @NotEmpty(message = "图形验证码key不能为空") String key,
                                                   final @NotEmpty(message = "图形验证码vcode不能为空") String vcode) {
        // The code is checked before any credential check, so a wrong code fails without touching
        // the account.
        if (!loginService.checkVCode(key, vcode)){
            return ResponseData.fail("验证码错误！");
        }
        // Neither username nor cid is validated here; PasswordToken picks cid as the login name
        // when it is non-blank.
        LoginData result = loginService.loginByPassword(username, password, cid);
        // 登录成功，删除验证码
        stringRedisTemplate.delete(RedisKey.getVCodeKey(key));
        return ResponseData.success(result);
    }
    /**
     * 刷新token
     *
     * @param refreshToken 刷新的token
     * @return 返回值
     */
    @PostMapping("/token/refresh")
    public ResponseData<LoginData> tokenRefresh(final @RequestParam String refreshToken) {
        // The refresh token is a required request parameter, so Spring rejects the request when it
        // is absent.
        return ResponseData.success(loginService.tokenRefresh(refreshToken));
    }
    /**
     * 发送验证码
     *
     * @param key 验证码key
     * @return 返回值
     */
    @PostMapping("/sendVCode")
    public ResponseData<String> sendVCode(final String key) {
        // Whatever sendVCode returns becomes the data of the success response, with message "成功".
        return ResponseData.success("成功", loginService.sendVCode(key));
    }
    /**
     * 验证验证码
     *
     * @return 返回值
     */
    @PostMapping("/checkVCode")
    public ResponseData<Boolean> checkVcode(final String key,
                                            final @NotEmpty(message = "验证码") String vode) {
        // The parameter is spelled vode, which sets the request parameter name a client must send.
        return ResponseData.success(loginService.checkVCode(key, vode));
    }
    /**
     * 退出
     */
    @PostMapping("/logout")
    public ResponseData<String> logout() {
        // The user id comes from the current request's JWT via JwtUtil, not from a request
        // parameter.
        loginService.logout(JwtUtil.getUserId());
        return ResponseData.success();
    }
    /**
     * 通过统一社会信用代码获取公司列表
     * @param unifiedSocialCc 统一社会信用代码
     * @return 公司列表
     */
    @GetMapping("/companyNameList")
    public ResponseData<List<CompanyLoginModel>> companyNameList(final String unifiedSocialCc) {
        // A blank code returns a ResponseData from its no-arg constructor rather than success or
        // fail, so no remote call is made.
        if(StrUtil.isBlank(unifiedSocialCc)){
            return new ResponseData<>();
        }
        return ResponseData.success(companyProvideBySuperviseService.getLoginModelByUnifiedSocialCc(unifiedSocialCc));
    }
}
