/*
 * Keeps one shared controller that turns periodic location updates on and off and reports each
 * switch to the server. startLocate creates the location object and its callback on first use,
 * then marks the controller as locating, sets a ten-second interval, starts updates and posts an
 * "open" status. stopLocate clears the flag, stops updates if a location object exists, and posts
 * "close". Both posts send the longitude, latitude and address currently held in AppConfig to the
 * same endpoint and ignore the reply and any error.
 */
package com.telderix.bolt.rn.RNPackages.map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.request.LocationRequest;
import com.telderix.bolt.network.GsonRequest;

public class QMServiceLocationController {

    /**
     * Milliseconds: 10 * 1000 = 10,000 ms, so ten seconds between location updates.
     */
    public static final long DEFAULT_INTERVAL = 10 * 1000;

    // 单例模式
    private static QMServiceLocationController mQMServiceLocationController = new QMServiceLocationController();


    /**
     * Created by the first startLocate and reused afterwards, so later stops and restarts act on
     * the same instance.
     */
    private QMServiceLocation mQMServiceLocation;
    private QMLocationCallBack mQMLocationCallBack;
    /**
     * Set true by startLocate and false by stopLocate; callers read it through isLocating().
     */
    private boolean isLocating = false;

    private StartLocationCallBack mStartLocationCallBack;

    public static QMServiceLocationController getInstance() {
        return mQMServiceLocationController;
    }

    /**
     * Synchronized so the null checks and creation run under the instance lock, leaving a single
     * location object and callback even if two callers start at once.
     */
    public synchronized void startLocate() {
        if (mQMServiceLocation == null) {
            mQMServiceLocation = new QMServiceLocation();
        }
        if (mQMLocationCallBack == null) {
            mQMLocationCallBack = new QMLocationCallBack();
        }
        isLocating = true;
        // The interval is applied on every start, before updates begin.
        mQMServiceLocation.setInterval(DEFAULT_INTERVAL);
        mQMServiceLocation.startLocate(mQMLocationCallBack);
        //监听地图开关
        startLocationRequest();
    }

    interface StartLocationCallBack {
        void success();

        void fail();
    }

    public boolean isLocating() {
        return isLocating;
    }

    /**
     * Sends status "open" with whatever coordinates and address AppConfig holds at this moment,
     * which may be stale or empty before the first fix.
     */
    public void startLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setStatus("open");
        locationRequest.setLongitude(AppConfig.getLng());
        locationRequest.setLatitude(AppConfig.getLat());
        locationRequest.setAddress(AppConfig.getAddress());

        // Both listeners have empty bodies, so neither success nor failure of the post is reported
        // to any caller.
        GsonRequest request = new GsonRequest<>(Request.Method.POST,
                AppConfig.OMS_URL + "map/monitor/swicth", locationRequest,
                BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }
        );
        CustomApplication.getInstance().fetchRequest(request);
    }

    /**
     * Same request as startLocationRequest except the status is "close".
     */
    public void stopLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setStatus("close");
        //坐标
        locationRequest.setLongitude(AppConfig.getLng());
        locationRequest.setLatitude(AppConfig.getLat());
        locationRequest.setAddress(AppConfig.getAddress());

        GsonRequest request = new GsonRequest<>(Request.Method.POST,
                AppConfig.OMS_URL + "map/monitor/swicth", locationRequest,
                BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }
        );
        CustomApplication.getInstance().fetchRequest(request);
    }

    /**
     * The close status is posted even when startLocate was never called and no location object
     * exists.
     */
    public void stopLocate() {
        isLocating = false;
        if (mQMServiceLocation != null) {
            mQMServiceLocation.stopLocate();
        }
        stopLocationRequest();
    }
}
