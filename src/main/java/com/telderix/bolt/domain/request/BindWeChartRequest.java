/*
 * Request body carrying an openid and nickname, both write-only through setters.
 */
package com.telderix.bolt.domain.request;

/**
 * 绑定微信
 */
public class BindWeChartRequest {
    private String openid;
    private String nickname;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
