/*
 * Holds just a warehouse name, readable through one getter.
 */
package com.telderix.bolt.domain.model;

/**
 * 仓库
 */
public class WareHouse {
    private String name;

    public String getName() {
        return name;
    }
}
