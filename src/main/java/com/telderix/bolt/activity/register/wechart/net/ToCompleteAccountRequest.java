/*
 * Set-only request body completing an account for a WeChat user. It carries the openId, password,
 * mobile number and SMS code, plus a type string; none of these have getters.
 */
package com.telderix.bolt.activity.register.wechart.net;

/**
 * 微信用户补全账号
 */
public class ToCompleteAccountRequest {
    private String openId;
    private String password;
    private String mobile;
    private String smsCode;
    private String type;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
