/*
 * Listener for repeated location updates that copies the latitude, longitude and address of each
 * successful fix into AppConfig as strings.
 */
package com.telderix.bolt.rn.RNPackages.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.telderix.bolt.base.AppConfig;

/**
 * 持续定位的结果存入 AppConfig，供上报与页面读取
 */
public class QMLocationCallBack implements AMapLocationListener {

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null or failed fix changes nothing, so readers keep the last good values.
        if (location != null && location.getErrorCode() == 0) {
            AppConfig.setLat(String.valueOf(location.getLatitude()));
            AppConfig.setLng(String.valueOf(location.getLongitude()));
            AppConfig.setAddress(location.getAddress());
        }
    }
}
