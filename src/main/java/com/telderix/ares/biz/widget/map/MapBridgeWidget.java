/*
 * Exposes device location and a map viewer to web pages through the JS bridge. onSaveMethodNames
 * lists the method names, and addWidget builds a handler for a name that parses the page's JSON
 * payload and then starts a one-shot AMap location request, stops the location client, or opens
 * MapViewActivity. The location result arrives later on mLocationListener, which answers through
 * the CallBackFunction held in mFunction. Because getLocation and showLocationMapView both write
 * that field, the fix is reported to the callback of whichever of them ran last. A stop request
 * only acts on a client made by an earlier get request.
 */
package com.telderix.ares.biz.widget.map;

import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.biz.widget.map.domain.LocationBean;
import com.telderix.ares.biz.widget.map.domain.ResponseBeanGetLocation;
import com.telderix.ares.biz.widget.map.domain.ViewLocationBean;
import com.telderix.ares.biz.widget.map.view.MapViewActivity;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.BridgeWidgetList;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.utils.GsonHelper;
import com.tencent.smtt.sdk.WebView;

public class MapBridgeWidget extends BridgeWidgetList {

    /**
     * The names registered with the bridge; the page calls a handler by this exact string, and
     * addWidget matches on it with equals.
     */
    private final String GET_GEO_LOCATION = "device.geolocation.get";
    private final String STOP_GEO_LOCATION = "device.geolocation.stop";
    private final String VIEW_AND_LOCATE = "viewAndLocate";
    private final String VIEW_AND_POI_SEARCH = "viewAndPOISearch";
    private final String VIEW_LOCATION = "biz.map.view";

    private AMapLocationClient mLocationClient = null;
    /**
     * Receives fixes from the client created in getLocation and turns each one into a callback to
     * the page; it does nothing when the location is null or no callback has been stored yet.
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if(amapLocation != null && mFunction != null){
                // The SDK reports success as error code 0; any other code goes to the failure
                // branch, where the SDK's code and error info are put into the message text.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    ResponseBeanGetLocation responseBeanGetLocation = new ResponseBeanGetLocation();
                    responseBeanGetLocation.setLongitude(amapLocation.getLongitude());
                    responseBeanGetLocation.setLatitude(amapLocation.getLatitude());
                    responseBeanGetLocation.setAccuracy(amapLocation.getAccuracy());
                    responseBeanGetLocation.setAddress(amapLocation.getAddress());
                    responseBeanGetLocation.setProvince(amapLocation.getProvince());
                    responseBeanGetLocation.setCity(amapLocation.getCity());
                    responseBeanGetLocation.setDistrict(amapLocation.getDistrict());
                    responseBeanGetLocation.setRoad(amapLocation.getRoad());
                    // Network and operator type are not read from the fix, so the page always gets
                    // empty strings for them.
                    responseBeanGetLocation.setNetType("");
                    responseBeanGetLocation.setOperatorType("");
                    // Error text and code are copied on success too, so the page sees code 0 next
                    // to the address fields.
                    responseBeanGetLocation.setErrorMessage(amapLocation.getErrorInfo());
                    responseBeanGetLocation.setErrorCode(amapLocation.getErrorCode());
                    responseBeanGetLocation.setProvider(amapLocation.getProvider());

                    mFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(responseBeanGetLocation));
                } else {
                    //定位失败
                    String errText = "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo();

                    // The page gets the shared LOCATION_ERROR code; the SDK's own code appears
                    // only inside the message text.
                    mFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.LOCATION_ERROR.getCode(), errText));
                }
            }
        }
    };
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Callback for the pending request, set by getLocation or showLocationMapView and read by
     * mLocationListener when a fix arrives.
     */
    private CallBackFunction mFunction;
    private LocationBean mLocationBean;

    @Override
    public String[] onSaveMethodNames() {

        return new String[]{GET_GEO_LOCATION, STOP_GEO_LOCATION, VIEW_AND_LOCATE, VIEW_AND_POI_SEARCH, VIEW_LOCATION};
    }

    @Override
    public BridgeWidget addWidget(final String methodName) {
        // Each branch wraps its handler in a BridgeWidget whose handler name is the method name
        // itself, so the registered key and the dispatch name stay equal.
        if (methodName.equals(GET_GEO_LOCATION)) {
            return new BridgeWidget() {
                @Override
                public String getHandlerName() {
                    return methodName;
                }

                @Override
                public BridgeHandler getHandler(final WebView view) {
                    return new BridgeHandler() {
                        @Override
                        public void handler(String data, CallBackFunction function) {
                            // If parsing yields null, the page gets DEFAULT_ERROR and no location
                            // request is started.
                            LocationBean locationBean = GsonHelper.getInstance().fromJson(data, LocationBean.class);
                            if (locationBean != null) {
                                // The answer is not sent from here; getLocation keeps function and
                                // the listener calls it once the fix arrives.
                                getLocation(locationBean, function, view.getContext());
                            } else {
                                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.DEFAULT_ERROR));
                            }
                        }
                    };
                }
            };
        } else if (methodName.equals(STOP_GEO_LOCATION)) {
            return new BridgeWidget() {
                @Override
                public String getHandlerName() {
                    return methodName;
                }

                @Override
                public BridgeHandler getHandler(WebView view) {
                    return new BridgeHandler() {
                        @Override
                        public void handler(String data, CallBackFunction function) {
                            // Stop only acts when an earlier get request created a client; with no
                            // client it still reports success.
                            if (mLocationClient != null) {
                                mLocationClient.stopLocation();
                                // The client is released after stopping, and the next get request
                                // builds a new one in getLocation.
                                mLocationClient.onDestroy();
                            }

                            // Success is sent at once with an empty body, whatever state the
                            // client was in.
                            function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessEmpty());
                        }
                    };
                }
            };
        } else if (methodName.equals(VIEW_LOCATION)) {
            return new BridgeWidget() {
                @Override
                public String getHandlerName() {
                    return methodName;
                }

                @Override
                public BridgeHandler getHandler(final WebView view) {
                    return new BridgeHandler() {
                        @Override
                        public void handler(String data, CallBackFunction function) {
                            ViewLocationBean viewLocationBean = GsonHelper.getInstance().fromJson(data, ViewLocationBean.class);
                            // An empty payload is a parameter error; showLocationMapView reads the
                            // bean at once.
                            if (viewLocationBean == null) {
                                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
                                return;
                            }
                            // The page is not answered here; showLocationMapView only stores the
                            // callback.
                            showLocationMapView(viewLocationBean, function, view.getContext());
                        }
                    };
                }
            };
        }
        // Any name not matched above gets null instead of a widget.
        return null;
    }


    /**
     * Passes the coordinates and title to MapViewActivity as the extras "longitude", "latitude"
     * and "title", then stores callback in mFunction, which replaces any callback a pending
     * location request was holding.
     */
    private void showLocationMapView(ViewLocationBean data, CallBackFunction callback, Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MapViewActivity.class);
        intent.putExtra("longitude", data.getLongitude());
        intent.putExtra("latitude", data.getLatitude());
        intent.putExtra("title", data.getTitle());
        context.startActivity(intent);

        mFunction = callback;
        return;
    }

    /**
     * Builds a new client on every call, configures it for a single high-accuracy fix with address
     * data, starts it and stores the page callback; each call replaces mLocationClient, so a later
     * stop reaches only the newest client.
     */
    private void getLocation(LocationBean locationBean, CallBackFunction callback, Context context) {

        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        // For the single fix, asks the SDK for its most accurate recent result instead of the
        // first one it gets.
        mLocationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        // AMap reads this timeout in milliseconds, so network lookups give up after 30 seconds.
        mLocationOption.setHttpTimeOut(30000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

        mFunction = callback;
        mLocationBean = locationBean;
    }


}
