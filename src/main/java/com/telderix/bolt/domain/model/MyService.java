/*
 * Service the account has opened, read from JSON: type and status codes, name, and days until
 * expiry, all read-only.
 */
package com.telderix.bolt.domain.model;

/**
 * 已开通的服务
 */
public class MyService {
    private int serviceType;
    private int serviceStatus;
    private String serviceName;
    private int expireDay;

    public int getServiceType() {
        return serviceType;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getExpireDay() {
        return expireDay;
    }
}
