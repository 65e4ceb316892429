/*
 * Reply body of the WeChat sns/userinfo call. It is Serializable, so it can travel in an Intent
 * extra or Bundle. sex and errcode have no getter, while headimgurl alone can be replaced through
 * its setter.
 */
package com.telderix.bolt.activity.register.wechart.net;

import java.io.Serializable;

/**
 * 微信 sns/userinfo 的返回
 */
public class UserInfoResponse implements Serializable {
    private String openid;
    private String nickname;
    private int sex;
    private String headimgurl;
    private String unionid;
    private int errcode;
    private String errmsg;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
