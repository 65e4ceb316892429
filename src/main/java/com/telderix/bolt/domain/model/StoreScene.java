/*
 * Read-only scene id and bname for a store.
 */
package com.telderix.bolt.domain.model;

/**
 * 门店场景
 */
public class StoreScene {
    private String id;
    private String bname;

    public String getId() {
        return id;
    }

    public String getBname() {
        return bname;
    }
}
