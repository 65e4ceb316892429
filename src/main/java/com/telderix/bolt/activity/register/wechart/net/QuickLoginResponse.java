/*
 * Login reply with a User payload, plus public sessionId and token strings.
 */
package com.telderix.bolt.activity.register.wechart.net;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.User;

public class QuickLoginResponse extends BaseResponse<User> {
    public String sessionId;
    public String token;

    public QuickLoginResponse() {
    }

    /**
     * Builds a reply locally from a status and a message, leaving the payload, sessionId and token
     * unset.
     */
    public QuickLoginResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
