/*
 * Single-sign-on login envelope with a User payload and public sessionId and token fields, which
 * neither constructor sets.
 */
package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.User;

/**
 * 登录 返回
 */
public class LoginSSOFormResponse extends BaseResponse<User> {
    public String sessionId;
    public String token;


    /**
     * Sets only the inherited status and message.
     */
    public LoginSSOFormResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public LoginSSOFormResponse() {

    }
}
