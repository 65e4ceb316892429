/*
 * Form shared by login and registration, holding nickname, employee name, password, SMS code,
 * mobile, type, device id, timestamp, device sign, source, qmutmExt and subNickname. Every field
 * is a String with a setter only, so each flow fills just the fields it needs and the rest stay
 * null.
 */
package com.telderix.bolt.domain.request;

/**
 * 登录与注册的表单
 */
public class LoginFormRequest {
    private String nickname;
    private String empName;
    private String password;
    private String smsCode;
    private String mobile;
    private String type;
    private String deviceId;
    /**
     * Kept as a String, so its unit and format are whatever the caller puts in.
     */
    private String timestamp;
    private String deviceSign;
    private String source;
    private String qmutmExt;
    private String subNickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setDeviceSign(String deviceSign) {
        this.deviceSign = deviceSign;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setQmutmExt(String qmutmExt) {
        this.qmutmExt = qmutmExt;
    }

    public void setSubNickname(String subNickname) {
        this.subNickname = subNickname;
    }
}
