/*
 * Serializable store holding only an admin id, so it can travel in an Intent or Bundle.
 */
package com.telderix.bolt.domain.model;

/**
 * 门店
 */
public class StoreBean implements java.io.Serializable {
    private String adminId;

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }
}
