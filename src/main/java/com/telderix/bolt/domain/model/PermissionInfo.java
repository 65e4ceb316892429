/*
 * Wrapper for a permission list, null when the field is absent.
 */
package com.telderix.bolt.domain.model;

import java.util.List;

/**
 * 权限列表
 */
public class PermissionInfo {
    private List<Permission> permissions;

    public List<Permission> getPermissions() {
        return permissions;
    }
}
