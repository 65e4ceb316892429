/*
 * Login response envelope that carries a SessionUser payload plus public sessionId and token
 * strings. Its constructors fill the status, message and data fields inherited from BaseResponse.
 */
package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.SessionUser;

/**
 * 登录 返回
 */
public class LoginFormResponse extends BaseResponse<SessionUser> {
    public String sessionId;
    public String token;


    /**
     * Status-only form for results without a user; sessionId, token and data stay null.
     */
    public LoginFormResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public LoginFormResponse() {

    }

    /**
     * Full form; sessionId is not set here and stays null.
     */
    public LoginFormResponse(int status, String message, String token, SessionUser data) {
        this.status = status;
        this.message = message;
        this.token = token;
        this.data = data;

    }
}
