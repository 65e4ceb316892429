/*
 * Request body for binding a device: an admin id, a sign value and a device id, each written
 * through a setter and never read back here.
 */
package com.telderix.bolt.domain.request;

/**
 * 绑定设备
 */
public class BindDeviceRequest {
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
