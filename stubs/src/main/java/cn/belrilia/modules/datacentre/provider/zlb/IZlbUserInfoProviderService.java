/** Stand-in for the maker's data-centre service: 浙里办 account lookups (interface only). */
package cn.belrilia.modules.datacentre.provider.zlb;

import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;

/**
 * 浙里办用户服务
 */
public interface IZlbUserInfoProviderService {

    /**
     * 以浙里办登录票据换取用户id，票据无效时为空
     *
     * @param ticket 浙里办登录票据
     */
    String getUserIdByTicket(String ticket);

    /**
     * 取浙里办用户信息，取不到时为空
     *
     * @param userId   浙里办用户id
     * @param userType 用户类型，如 LEGAL_PERSON
     */
    ZlbUserInfo getUserInfo(String userId, String userType);
}
