/*
 * Stand-in for AMap location (com.amap.api.location), not served here: it hands on to
 * android.location.LocationManager and Geocoder.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
