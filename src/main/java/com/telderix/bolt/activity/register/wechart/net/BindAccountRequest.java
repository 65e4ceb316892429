/*
 * Set-only request body that carries a WeChat openId, nickname and account password for binding to
 * an existing account.
 */
package com.telderix.bolt.activity.register.wechart.net;

/**
 * 把微信绑定到已有账号
 */
public class BindAccountRequest {
    private String openId;
    private String password;
    private String nickname;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
