/*
 * Supplier identified by a shop id only.
 */
package com.telderix.bolt.domain.model;

/**
 * 供应商
 */
public class Supplier {
    private String shopId;

    public String getShopId() {
        return shopId;
    }
}
