/*
 * Owns at most one continuous location client, built on the application context and reporting to a
 * QMLocationCallBack. Call setInterval before startLocate, because the value is read only when a
 * client is built; stopLocate destroys the client and does nothing when there is none.
 */
package com.telderix.bolt.rn.RNPackages.map;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.telderix.bolt.base.CustomApplication;

/**
 * 按间隔持续定位
 */
public class QMServiceLocation {
    private AMapLocationClient mClient;
    private long mInterval;

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void startLocate(QMLocationCallBack callBack) {
        // Destroys any previous client first, so a restart does not leave the old client running
        // beside the new one.
        stopLocate();
        mClient = new AMapLocationClient(CustomApplication.getInstance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // The stored interval is applied as the HTTP timeout option.
        option.setHttpTimeOut(mInterval);
        mClient.setLocationOption(option);
        mClient.setLocationListener(callBack);
        mClient.startLocation();
    }

    public void stopLocate() {
        if (mClient != null) {
            mClient.onDestroy();
            mClient = null;
        }
    }
}
