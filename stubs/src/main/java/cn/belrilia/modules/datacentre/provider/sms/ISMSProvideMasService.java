/** Stand-in for the maker's data-centre service: the SMS gateway (interface only). */
package cn.belrilia.modules.datacentre.provider.sms;

/**
 * 短信服务
 */
public interface ISMSProvideMasService {

    /**
     * 发送短信
     *
     * @param phone   手机号
     * @param content 短信内容
     */
    void sendSms(String phone, String content);
}
