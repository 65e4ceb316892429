package com.telderix.bolt.domain.model;

/**
 * 门店
 */
public class StoreBean {
    private String adminId;

    public String getAdminId() {
        return adminId;
    }
}
