/*
 * Account profile read from JSON: user logo, nickname, personal verification status as a string,
 * and phone number, all read-only.
 */
package com.telderix.bolt.domain.model;

/**
 * 账号资料
 */
public class TicketVo {
    private String userLogo;
    private String nickName;
    private String personalAuthStatus;
    private String cellphone;

    public String getUserLogo() {
        return userLogo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonalAuthStatus() {
        return personalAuthStatus;
    }

    public String getCellphone() {
        return cellphone;
    }
}
