/*
 * Reply to a device-binding call: a numeric status and message, a sign, an untyped data payload,
 * and the session id and token that follow.
 */
package com.telderix.bolt.domain.request;

/**
 * 绑定设备的返回
 */
public class BindDeviceResponse {
    private int status;
    private String message;
    private String sign;
    /**
     * Typed as Object, so its shape depends on whatever fills it and callers must check or cast it
     * before use.
     */
    private Object data;
    private String sessionId;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getSign() {
        return sign;
    }

    public Object getData() {
        return data;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }
}
