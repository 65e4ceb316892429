/*
 * Holds the JSON payload of a geolocation request, namely target accuracy, coordinate type and
 * whether reverse geocoding is wanted, on top of the fields of BaseBridgeBean. Gson fills it by
 * field name.
 */
package com.telderix.ares.biz.widget.map.domain;

import com.telderix.ares.biz.bean.BaseBridgeBean;

public class LocationBean extends BaseBridgeBean {

    /**
     * targetAccuracy:200
     * coordinate:0
     * appid:index
     * withReGeocode:true
     */
    private double targetAccuracy;
    private int coordinate;
    /**
     * Stays false when the payload leaves it out, since Gson leaves missing primitives at their
     * zero value.
     */
    private boolean withReGeocode;

    public double getTargetAccuracy() {
        return targetAccuracy;
    }

    public void setTargetAccuracy(double targetAccuracy) {
        this.targetAccuracy = targetAccuracy;
    }

    public int getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(int coordinate) {
        this.coordinate = coordinate;
    }

    public boolean isWithReGeocode() {
        return withReGeocode;
    }

    public void setWithReGeocode(boolean withReGeocode) {
        this.withReGeocode = withReGeocode;
    }
}
