/*
 * Role read from JSON: id, name, bname and app, each read-only.
 */
package com.telderix.bolt.domain.model;

/**
 * 角色
 */
public class Role {
    private String id;
    private String name;
    private String bname;
    private String app;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBname() {
        return bname;
    }

    public String getApp() {
        return app;
    }
}
