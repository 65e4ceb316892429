/*
 * Stand-in for AMap location (com.amap.api.location), not served here: it hands on to
 * android.location.LocationManager and Geocoder.
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

/** A fix, with its address when one was asked for; error code 0 is success. */
public class AMapLocation extends Location {
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;
    private final int errorCode;
    private final String errorInfo;
    private Address address;

    AMapLocation(Location location, Address address) {
        super(location);
        this.address = address;
        this.errorCode = 0;
        this.errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address == null ? "" : address.getAddressLine(0);
    }

    public String getProvince() {
        return address == null ? "" : address.getAdminArea();
    }

    public String getCity() {
        return address == null ? "" : address.getLocality();
    }

    public String getDistrict() {
        return address == null ? "" : address.getSubLocality();
    }

    public String getRoad() {
        return address == null ? "" : address.getThoroughfare();
    }
}
