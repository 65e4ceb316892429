/*
 * Back-press callback set on the activity by reflection; isAlways passes on the request's always
 * flag.
 */
package com.telderix.ares.biz.widget.navigation;

public interface OnBackListener {
    public void onBackPressed();
    boolean isAlways();
}
