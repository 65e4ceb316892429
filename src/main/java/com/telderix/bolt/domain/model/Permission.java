/*
 * Feature permission entry from the server, with name, url, icon, class name, value, platform and
 * sort order. The client can replace the name, icon URL and class name.
 */
package com.telderix.bolt.domain.model;

/**
 * 功能权限
 */
public class Permission {
    private String name;
    private String url;
    private String iconUrl;
    private String className;
    private String value;
    private String platform;
    /**
     * Sort order as an int, 0 when absent.
     */
    private int sort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getValue() {
        return value;
    }

    public String getPlatform() {
        return platform;
    }

    public int getSort() {
        return sort;
    }
}
