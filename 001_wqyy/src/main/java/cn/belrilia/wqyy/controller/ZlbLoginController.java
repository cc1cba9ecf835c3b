/*
 * Logs a legal-person account in from a ticket. The ticket is exchanged for a user id through a
 * Dubbo user-info service, and that user's info is fetched and must have type LEGAL_PERSON. The
 * local company is then found by name and unified social id, and its manager account is looked up.
 * The manager is bound to the user id before LoginService.loginByZlbCas runs with a ZlbCasToken,
 * and the result gets the company name as nickname plus the user id.
 */
package cn.belrilia.wqyy.controller;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.datacentre.model.zlb.LegalPersonInfo;
import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;
import cn.belrilia.modules.datacentre.provider.zlb.IZlbUserInfoProviderService;
import cn.belrilia.wqyy.bootstrap.security.service.LoginService;
import cn.belrilia.wqyy.bootstrap.security.token.LoginData;
import cn.belrilia.wqyy.bootstrap.security.token.ZlbCasToken;
import cn.belrilia.wqyy.entity.sys.Company;
import cn.belrilia.wqyy.entity.sys.SysUser;
import cn.belrilia.wqyy.service.sys.ICompanyService;
import cn.belrilia.wqyy.service.sys.ISysUserService;

import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/m/zlbLogin")
@RequiredArgsConstructor
@Validated
@Slf4j
public class ZlbLoginController extends ControllerSupport {
    @DubboReference
    private IZlbUserInfoProviderService zlbUserInfoProviderService;
    private final LoginService loginService;
    private final ISysUserService sysUserService;
    private final ICompanyService companyService;

    /**
     * 法人账号登录
     * @param bo 入参对象
     * @return 返回值
     */
    @PostMapping("/legalPerson")
    public ResponseData<LoginData> legalPerson(@Validated legalPersonBo bo) {
        // The ticket is only checked for emptiness by legalPersonBo's constraint; whether it is
        // valid is left to the remote service.
        String userId = zlbUserInfoProviderService.getUserIdByTicket(bo.getTicket());
        ZlbUserInfo zlbUserInfo = zlbUserInfoProviderService.getUserInfo(userId, "LEGAL_PERSON");
        if (zlbUserInfo == null) {
            return ResponseData.fail("登录失败！获取浙里办账号信息失败！");
        }
        // The type is checked again because the returned info may describe a personal user even
        // though LEGAL_PERSON was requested.
        if(!Objects.equals(zlbUserInfo.getUserType(), "LEGAL_PERSON")){
            return ResponseData.fail("登录失败！个人用户无权限！");
        }
        LegalPersonInfo legalPersonInfo = zlbUserInfo.getLegalPersonInfo();
        // The same name is used for the company lookup, as the token principal and as the nickname
        // returned to the client.
        String name = legalPersonInfo.getName();
        String unifiedSocialId = legalPersonInfo.getUnifiedSocialId();
        Company company = companyService.getCompanyByCompanyNameAndUniscid(name, unifiedSocialId);
        if(company == null){
            return ResponseData.fail(String.format("企业名称：%s, 在浙里卫企中不存在！", name));
        }

        // Only the company's manager account is used; a company without a manager cannot log in
        // this way.
        SysUser user = sysUserService.getManagerByCid(company.getId());
        if(user == null){
            return ResponseData.fail(String.format("企业名称：%s, 在浙里卫企中不存在账号！", name));
        }
        // 更新zlbUserId
        sysUserService.bindZlbUserId(user.getId(), userId);
        ZlbCasToken casToken = new ZlbCasToken(name, unifiedSocialId, userId);
        //登录
        LoginData loginData = loginService.loginByZlbCas(casToken);
        // The nickname and user id are set on the returned result, overwriting whatever
        // loginByZlbCas put there.
        loginData.setNickName(name);
        loginData.setZlbUserId(userId);
        return ResponseData.success(loginData);
    }

}
