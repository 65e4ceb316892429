/*
 * Route record that Gson fills by field name, which is why remote_file and vendor_file keep the
 * JSON keys. It has only getters, and Serializable lets a route be put into a Bundle or Intent
 * extra.
 */
package com.telderix.ares.router.bean;

import java.io.Serializable;

/**
 * 路由：uri 的 host 是页面的键，remote_file 是页面或 bundle 的地址
 */
public class Router implements Serializable {
    private String uri;
    private String remote_file;
    private String vendor_file;
    private Property properties;

    public String getUri() {
        return uri;
    }

    public String getRemote_file() {
        return remote_file;
    }

    public String getVendor_file() {
        return vendor_file;
    }

    public Property getProperties() {
        return properties;
    }
}
