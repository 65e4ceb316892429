/*
 * Reply body of the WeChat sns/oauth2/access_token call. It has no setters, so its fields can only
 * be set by reflection, as in JSON parsing. expires_in and scope are kept but have no getter.
 */
package com.telderix.bolt.activity.register.wechart.net;

/**
 * 微信 sns/oauth2/access_token 的返回
 */
public class AccessTokenResponse {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;
    /**
     * Stays 0 unless the reply sets it.
     */
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
