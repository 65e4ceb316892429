/*
 * Login data for a face-scan device: store admin id, signature and device id, all set through
 * setters only.
 */
package com.telderix.bolt.domain.model;

/**
 * 刷脸设备登录信息
 */
public class HardwareLoginDeviceLoginInfo {
    private String adminId;
    private String sign;
    private String deviceId;

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
