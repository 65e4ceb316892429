/*
 * Holds menu items; the getter returns the stored list itself, not a copy.
 */
package com.telderix.ares.biz.bean;

import java.util.List;

public class MenuItemList extends BaseBridgeBean {
    private List<MenuItem> items;

    public List<MenuItem> getItems() {
        return items;
    }

    public void setItems(List<MenuItem> items) {
        this.items = items;
    }
}
