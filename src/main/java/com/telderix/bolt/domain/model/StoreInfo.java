/*
 * Read-only store name and admin id parsed from a reply.
 */
package com.telderix.bolt.domain.model;

/**
 * 门店信息
 */
public class StoreInfo {
    private String storeName;
    private String adminId;

    public String getStoreName() {
        return storeName;
    }

    public String getAdminId() {
        return adminId;
    }
}
