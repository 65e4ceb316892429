/*
 * Enumerates error kinds, each with a numeric code and a message text. CallBackResponseGenerator
 * takes the code from the enum, and ErrorCodeGenerator supplies the message for a code.
 */
package com.telderix.ares.biz.bean;

public enum ErrorCode {

    DEFAULT_ERROR       (0      ,"默认类型错误"),
    PARAM_ERROR         (-101   ,"接口参数错误"),
    PARAM_FORMAT_ERROR  (-102   ,"接口"),
    SECURITY_DEVICE_ERROR(-103  ,"应用权限获取错误"),
    LOCATION_ERROR      (-120   ,"定位出错");

    private int code = 0;
    private String message = null;

    ErrorCode(int code, String message){
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
