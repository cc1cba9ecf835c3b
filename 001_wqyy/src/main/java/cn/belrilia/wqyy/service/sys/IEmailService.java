/*
 * Declares sending a text email to one recipient address.
 */
package cn.belrilia.wqyy.service.sys;

public interface IEmailService {
    void sendVcodeEmail(String toUser, String text);
}
