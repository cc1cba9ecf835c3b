/*
 * Builds a SimpleMailMessage from the configured sender and subject plus the caller's recipient
 * and text, then hands it to the injected JavaMailSenderImpl.
 */
package cn.belrilia.wqyy.service.sys.impl;

import cn.belrilia.wqyy.service.sys.IEmailService;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class EmailServiceImpl implements IEmailService {
    @Autowired
    private JavaMailSenderImpl mailSender;

    /**
     * Sender address, read from the mail.username property.
     */
    @Value("${mail.username}")
    private String FROMUSER;

    /**
     * One fixed subject from mail.mailsign, used for every message.
     */
    @Value("${mail.mailsign}")
    private String SUBJECT;

    /**
     * With Spring async execution enabled, calls through the proxy return at once and a send
     * failure does not reach the caller.
     */
    @Async
    @Override
    public void sendVcodeEmail(String toUser, String text) {
        // 构建一个邮件对象
        SimpleMailMessage message = new SimpleMailMessage();
        //邮件发送人
        message.setFrom(FROMUSER);
        //邮件主题
        message.setSubject(SUBJECT);
        //邮件接收人
        message.setTo(toUser);
        //邮件内容
        message.setText(text);
        //发送邮件
        mailSender.send(message);

    }
}
