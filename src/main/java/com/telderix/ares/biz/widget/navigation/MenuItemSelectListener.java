/*
 * Callback that reports the index of a tapped menu item back to the bridge.
 */
package com.telderix.ares.biz.widget.navigation;

public interface MenuItemSelectListener {
    public void selectItem(int position);
}
