package com.telronia.utils;

import com.telronia.AppConfig;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain text mail through the SMTP server named in AppConfig.Constants, logging in with
 * the given account. sendMail blocks on the network, so it must not run on the main thread.
 */
public class GMailSender extends Authenticator {

    private final String user;
    private final String password;
    private final Session session;

    public GMailSender(String user, String password) {
        this.user = user;
        this.password = password;

        Properties props = new Properties();
        props.put("mail.smtp.host", AppConfig.Constants.SMTP_SERVER);
        props.put("mail.smtp.port", AppConfig.Constants.SMTP_PORT);
        props.put("mail.smtp.auth", "true");
        // When ENABLE_SSL is set, the plain connection is upgraded with STARTTLS after connecting.
        props.put("mail.smtp.starttls.enable", AppConfig.Constants.ENABLE_SSL);
        // Both timeouts are in milliseconds and go in as strings.
        props.put("mail.smtp.connectiontimeout", String.valueOf(AppConfig.Constants.DEFAULT_TIMEOUT));
        props.put("mail.smtp.timeout", String.valueOf(AppConfig.Constants.DEFAULT_TIMEOUT));
        // Passing this as the Authenticator makes the session call getPasswordAuthentication when
        // the server asks for a login.
        session = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /**
     * recipients may hold several addresses separated by commas.
     */
    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws MessagingException {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        // A malformed address list throws AddressException here, before anything is sent.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        message.setSubject(subject);
        message.setText(body);
        Transport.send(message);
    }
}
