/*
 * Set-only request body carrying just the WeChat openId.
 */
package com.telderix.bolt.activity.register.wechart.net;

/**
 * 微信快捷登录
 */
public class QuickLoginRequest {
    private String openId;

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
