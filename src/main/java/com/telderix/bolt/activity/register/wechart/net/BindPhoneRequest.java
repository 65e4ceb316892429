/*
 * Set-only request body for binding a phone: mobile number and captcha, plus nickname and
 * subNickname. It has no getters, so its fields are read only through reflection.
 */
package com.telderix.bolt.activity.register.wechart.net;

/**
 * 绑定手机号
 */
public class BindPhoneRequest {
    private String mobile;
    private String captcha;
    private String nickname;
    private String subNickname;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSubNickname(String subNickname) {
        this.subNickname = subNickname;
    }
}
