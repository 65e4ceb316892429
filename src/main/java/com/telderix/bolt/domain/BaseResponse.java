/*
 * Common reply wrapper filled by JSON parsing; check getStatus before using getData, which may be
 * null.
 */
package com.telderix.bolt.domain;

/**
 * 接口返回：status 大于 0 为成功，-2 为会话失效，-6 为版本过低；data 为内容
 */
public class BaseResponse<T> {
    protected int status;
    protected String message;
    protected T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
