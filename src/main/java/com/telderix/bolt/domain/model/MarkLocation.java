/*
 * Map marker with latitude, longitude and a text description; Serializable, so it can be passed in
 * an Intent extra.
 */
package com.telderix.bolt.domain.model;

import java.io.Serializable;

/**
 * 地图上的一个标记
 */
public class MarkLocation implements Serializable {
    /**
     * Doubles default to 0 until set, so an unset marker looks like one placed at 0,0.
     */
    private double latitude;
    private double longitude;
    private String locationDetail;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }
}
