/*
 * Location to display, read only through getters; the coordinates default to 0 and the title to
 * null.
 */
package com.telderix.ares.biz.widget.map.domain;

import com.telderix.ares.biz.bean.BaseBridgeBean;

/**
 * biz.map.view 的参数：要看的位置与标题
 */
public class ViewLocationBean extends BaseBridgeBean {
    private double latitude;
    private double longitude;
    private String title;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }
}
