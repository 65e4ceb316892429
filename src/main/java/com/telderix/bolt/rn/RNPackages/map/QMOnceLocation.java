/*
 * Runs a single high-accuracy location request with address lookup and reports the outcome through
 * LocationCallBack. Each startLocate call builds its own client, and the listener destroys that
 * client after the first result, whether it succeeded or not.
 */
package com.telderix.bolt.rn.RNPackages.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位一次
 */
public class QMOnceLocation {

    public interface LocationCallBack {
        void success(AMapLocation aMapLocation);

        void fail(String error);
    }

    public void startLocate(Context context, final LocationCallBack callBack) {
        final AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Error code 0 is the success case; any other code passes the library's error text
                // to fail.
                if (location.getErrorCode() == 0) {
                    callBack.success(location);
                } else {
                    callBack.fail(location.getErrorInfo());
                }
                // Destroying the client after the callback frees it; nothing else keeps a
                // reference to it.
                client.onDestroy();
            }
        });
        client.startLocation();
    }
}
