/*
 * Location report payload of status, longitude, latitude and address. The coordinates are Strings,
 * so their number format is fixed by whoever sets them, and nothing here checks their range.
 */
package com.telderix.bolt.domain.request;

/**
 * 上报位置
 */
public class LocationRequest {
    private String status;
    private String longitude;
    private String latitude;
    private String address;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
