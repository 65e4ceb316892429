/*
 * Product entry read from JSON with id, name, icon, info and url, all read-only and null when
 * absent.
 */
package com.telderix.bolt.domain.model;

/**
 * 产品
 */
public class Product {
    private String id;
    private String name;
    private String icon;
    private String info;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
