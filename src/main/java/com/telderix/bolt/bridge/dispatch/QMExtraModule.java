/*
 * Exposes a React Native native module named "extra" that lets the JS side open native screens
 * (dispatched pages, a web view, a map picker, a marker map, the root activity), read and write
 * app configuration and shared preferences, bind devices, control the soft keyboard, share, set
 * the push alias and restart the app. Most methods act on getCurrentActivity() and do nothing when
 * it is null. openUri, openLink, locate and getLocation store their callback in mCallBack. The
 * activity event listener added in the constructor later feeds activity results for request codes
 * 1004 and 1005 into that stored callback. setResult removes the listener again, and nothing in
 * this class re-adds it. Callbacks follow an (error, result) order, with null in the slot that
 * does not apply.
 */
package com.telderix.bolt.bridge.dispatch;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.telderix.ares.biz.widget.share.Share;
import com.telderix.ares.utils.L;
import com.telderix.bolt.MainActivity;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.base.SceneBName;
import com.telderix.bolt.domain.model.IntentSerialBean;
import com.telderix.bolt.domain.model.MarkLocation;
import com.telderix.bolt.network.WsManagerController;
import com.telderix.bolt.rn.QMReactActivity;
import com.telderix.bolt.rn.RNPackages.map.MapDirUtil;
import com.telderix.bolt.rn.RNPackages.map.MapViewActivity;
import com.telderix.bolt.rn.RNPackages.map.POIMapActivity;
import com.telderix.bolt.rn.RNPackages.map.QMOnceLocation;
import com.telderix.bolt.rn.ReactCommon;
import com.telderix.bolt.util.AppUtils;
import com.telderix.bolt.util.BindHardwareUtil;
import com.telderix.bolt.util.FileUtil;
import com.telderix.bolt.util.PlayAudioUtil;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.viewController.webview.WebViewActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 额外模块管理(混入原有功能)
 */
public class QMExtraModule extends ReactContextBaseJavaModule {

    /**
     * Created lazily by playBeep from the first non-null activity it sees, then reused for every
     * later beep.
     */
    private PlayAudioUtil playAudioUtil;

    /**
     * Scratch map shared by many methods and by the worker thread in saveImageToAlbum; each use
     * assigns a new map before filling it, so a map already handed to a callback is not written
     * again.
     */
    private WritableMap response;
    /**
     * Request code locate uses to start POIMapActivity; the listener recognises it and turns the
     * picked place into a latitude/longitude result.
     */
    public static final int RN_REQUEST_MAP = 1004;
    /**
     * Public request code; the listener forwards the whole extras bundle of a RESULT_OK result
     * with this code to mCallBack.
     */
    public static final int FINISH_FOR_RESULT = 1005;
    /**
     * Kept so setResult can remove the listener from the same context it was added to, and for
     * context lookups.
     */
    private ReactApplicationContext mReactApplicationContext;

    /**
     * Only the most recent callback from openUri, openLink, locate or getLocation is kept; a later
     * call replaces an earlier one, so only that latest caller receives the next matching activity
     * result.
     */
    private Callback mCallBack;

    /**
     * Registered on the shared React context, so it sees results of every activity started for
     * result from that context, not only those started here.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            // On RESULT_OK with a stored callback and non-null extras, the extras are converted
            // wholesale into a JS map; if the extras are null the callback is not invoked at all.
            if (requestCode == FINISH_FOR_RESULT) {
                if (resultCode == Activity.RESULT_OK) {
                    if (mCallBack != null) {
                        response = Arguments.createMap();
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            try {
                                if (mCallBack != null) {
                                    // Arguments.fromBundle turns each bundle entry into a map
                                    // entry, e.g. extras {id:"7"} reach JS as {id:"7"} in the
                                    // result slot.
                                    mCallBack.invoke(null, Arguments.fromBundle(bundle));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                L.e("error" + e.getMessage());
                            }
                        }
                    }
                } else {
                    // Any non-OK code, such as RESULT_CANCELED from a back press, is only logged,
                    // and the stored callback stays uninvoked.
                    L.d("cancel");
                }
            } else if (requestCode == RN_REQUEST_MAP) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        response = Arguments.createMap();
                        // The picked place arrives as a parcelable under "intent_poi_item"; if
                        // reading it throws, the catch below only logs and JS gets no reply.
                        PoiItem poiItem = (PoiItem) intent.getParcelableExtra("intent_poi_item");
                        // Without a point, latitude and longitude are still filled with 0, so JS
                        // always receives both keys; e.g. a result with only an address gives
                        // {latitude:0, longitude:0, address:"..."}.
                        if (poiItem != null && poiItem.getLatLonPoint() != null) {
                            response.putDouble("latitude", poiItem.getLatLonPoint().getLatitude());
                            response.putDouble("longitude", poiItem.getLatLonPoint().getLongitude());
                            response.putString("city", poiItem.getCityName());
                            response.putString("adcode", poiItem.getAdCode());
                            response.putString("province", poiItem.getProvinceName());
                            response.putString("adName", poiItem.getAdName());
                            response.putString("title", poiItem.getTitle());
                        } else {
                            //如果没有poiItem信息
                            response.putDouble("latitude", 0);
                            response.putDouble("longitude", 0);
                        }
                        // The address is added independently of the place branch, and only when
                        // non-empty.
                        String address = intent.getStringExtra("address");
                        if (!TextUtils.isEmpty(address)) {
                            response.putString("address", address);
                        }
                        if (mCallBack != null) {
                            // Success slot only; this branch never sends an error argument.
                            mCallBack.invoke(null, response);
                        }
                    } catch (Exception e) {
                        L.e("error" + e.getMessage());
                    }
                } else {
                    L.d("cancel");
                }

            } else {
                // Results for other request codes, including those of activities started by other
                // modules, are only logged.
                L.d("fail");
            }
        }

        // Overload without an activity argument; it only logs and forwards nothing.
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            L.d("fail sssssssssss");
        }
    };


    /**
     * JS reaches this module as NativeModules.extra.
     */
    @Override
    public String getName() {
        return "extra";
    }

    /**
     * 创建的时候添加原生监听器
     *
     * @param reactContext
     */
    public QMExtraModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Listener registration happens here once per module instance, so results start flowing as
        // soon as the module is created.
        mReactApplicationContext = reactContext;
        // 添加原生监听器
        reactContext.addActivityEventListener(this.mActivityEventListener);
    }

    /**
     * 原生协议
     *
     * @param data     数据
     * @param callback 回调
     */
    @ReactMethod
    public void openUri(ReadableMap data, Callback callback) {
        // Stored so that a page started for result with FINISH_FOR_RESULT can answer this caller
        // through the listener.
        mCallBack = callback;
        //分发各个页面
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                Bundle bundle;
                //先转为bundle
                if (data.hasKey("value")) {//因为对应的是key-value,所以特殊处理下
                    // Two payload shapes are accepted: {key:"order", value:{id:3}} becomes bundle
                    // {id:3}, while {key:"order", id:3} becomes bundle {key:"order", id:3},
                    // keeping the key itself.
                    bundle = ReactCommon.toBundle(data.getMap("value"));
                } else {
                    bundle = ReactCommon.toBundle(data);
                }
                // A missing "key" makes getString fail inside the try; the exception is only
                // printed and no callback is invoked.
                Dispatcher.getInstance().dispatcher(activity, data.getString("key"), bundle, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 进入h5页面
     *
     * @param data     数据
     * @param callback 回调
     */
    @ReactMethod
    public void openLink(ReadableMap data, Callback callback) {
        // Stored for the listener, but a page launched below with plain startActivity produces no
        // activity result for it.
        mCallBack = callback;
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                Bundle bundle = ReactCommon.toBundle(data);
                Intent intent = new Intent(activity, WebViewActivity.class);
                //如果设置了clearTop为true,则以新任务启动并清除其上的页面
                if (bundle != null && bundle.containsKey("clearTop")) {
                    Object obj = bundle.get("clearTop");
                    // A non-boolean "clearTop" fails this cast; the outer catch then prints the
                    // error and the page is not opened.
                    if ((Boolean) obj) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
                //true设置showActionbar
                intent.putExtra("actionbar", bundle.getBoolean("actionBar", true));
                //是否自动播放
                intent.putExtra("video_auto_pay", bundle.getBoolean("autoPlay", false));
                // JS option names are copied under different extra names with defaults:
                // actionBar→actionbar (true), autoPlay→video_auto_pay (false), url→intent_url
                // (""), canBack (true), backToLogin→back_to_login (false),
                // fullscreen→QMReactActivity.INTENT_FULLSCREEN (false).
                intent.putExtra("intent_url", bundle.getString("url", ""));
                //是否允许点击返回键，true为可以返回
                intent.putExtra("canBack", bundle.getBoolean("canBack", true));
                //是否返回登录页
                intent.putExtra("back_to_login", bundle.getBoolean("backToLogin", false));
                //全屏切换
                intent.putExtra(QMReactActivity.INTENT_FULLSCREEN, bundle.getBoolean("fullscreen", false));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭当前页面
     */
    @ReactMethod
    public void close() {
        // Finishes whichever activity is current, which may not be the one hosting the calling JS
        // if another is in front.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 退出登录
     */
    @ReactMethod
    public void logout() {
        // Delegates entirely to the application object; no callback or result is returned to JS.
        CustomApplication.getInstance().logout();
    }

    /**
     * 保存或者取出对应的值
     *
     * @param data     数据
     * @param callback 回调
     */
    @ReactMethod
    public void setAndGetString(ReadableMap data, Callback callback) {
        // Errors go in the first callback slot as {"error":"no type"} or {"error":"no key"};
        // success passes a plain string in the second slot.
        try {
            if (!data.hasKey("type")) { //没有type则报错
                response = Arguments.createMap();
                response.putString("error", "no type");
                if (callback != null) {
                    callback.invoke(response, null);
                }
            } else if (!data.hasKey("key")) { //没有key则报错
                response = Arguments.createMap();
                response.putString("error", "no key");
                if (callback != null) {
                    callback.invoke(response, null);
                }
            } else {
                // "get" returns the stored value through String.valueOf with "" as the default;
                // "set" stores the value and answers ""; an unknown type, or "set" without
                // "value", changes nothing and still answers "".
                String type = data.getString("type");
                String key = data.getString("key");
                String result = "";
                if ("get".equals(type)) { //获取缓存数据
                    result = String.valueOf(SPUtils.get(this.getReactApplicationContext(), key, ""));
                } else if ("set".equals(type) && data.hasKey("value")) { //保存数据
                    String value = data.getString("value");
                    SPUtils.put(this.getReactApplicationContext(), key, value);
                }
                response = Arguments.createMap();
                response.putString("error", "no key");
                if (callback != null) {
                    callback.invoke(null, result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束页面的时候进行回调
     *
     * @param data 数据
     */
    @ReactMethod
    public void setResult(ReadableMap data) {
        // Meant for a React page that another screen started for result; it hands data back and
        // closes that page.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent();
            try {
                Bundle bundle = ReactCommon.toBundle(data);
                // If converting the data throws, no result is set, so the opener sees the default
                // RESULT_CANCELED even though the page still finishes below.
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After this, the module instance no longer forwards any activity result to mCallBack.
            mReactApplicationContext.removeActivityEventListener(mActivityEventListener);
            activity.finish();
        }
    }

    /**
     * 获取版本号
     */
    @ReactMethod
    public void getEnvId(ReadableMap data, Callback callback) {
        // Passes the app's version name from AppUtils.getVersionName; there is no error path and
        // the callback must be non-null.
        callback.invoke(null, AppUtils.getVersionName(this.getReactApplicationContext()));
    }

    /**
     * 获取当前的环境id
     */
    @ReactMethod
    public void getVersion(ReadableMap data, Callback callback) {
        // Passes AppConfig.getEnvId() in the success slot.
        callback.invoke(null, AppConfig.getEnvId());
    }

    /**
     * 返回首页
     */
    @ReactMethod
    public void backToHome() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Starts RootActivity with no flags and leaves the current page open underneath it.
            Intent intent = new Intent(activity, RootActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 刷新对应的页面
     *
     * @param data     数据
     * @param callBack 回调
     */
    @ReactMethod
    public void reloadModule(ReadableMap data, Callback callBack) {
        // With a "key" the page is dispatched again before finishing, so the new page starts from
        // a still-live activity; without a key the page just closes.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            if (data != null && data.hasKey("key")) { //没有的话直接结束页面,有的话就重新打开页面
                Dispatcher.getInstance().dispatcher(activity, data.getString("key"));
            }
            activity.finish();
        }
    }

    /**
     * 获取ws的状态
     *
     * @param data
     * @param callBack
     */
    @ReactMethod
    public void getServerStatus(ReadableMap data, Callback callBack) {
        if (callBack != null) {
            // Reports whatever status value WsManagerController currently holds, without opening
            // or checking the connection.
            callBack.invoke(null, WsManagerController.getInstance().getCurrentStatus());
        }
    }

    @ReactMethod
    public void getUserInfo(ReadableMap data, Callback callBack) {
        // Values come straight from AppConfig; "adminId" is the store id, and "role" and
        // "roleBName" both carry getRoleBName().
        L.d("shop name = " + AppConfig.getStoreName());
        if (callBack != null) {
            WritableMap params = Arguments.createMap();
            params.putString("adminId", AppConfig.getStoreId());
            params.putString("adminName", AppConfig.getAdminName());
            params.putString("optId", AppConfig.getOptId());
            params.putString("optName", AppConfig.getOptName());
            params.putString("duserId", AppConfig.getDUserId());
            params.putString("roleId", AppConfig.getRoleId());
            params.putString("roleName", AppConfig.getRoleName());
            params.putString("shopName", AppConfig.getStoreName());
            params.putString("role", AppConfig.getRoleBName());
            params.putString("roleBName", AppConfig.getRoleBName());
            params.putString("sceneBName", AppConfig.getSceneBName());
            params.putString("ticketId", AppConfig.getTicketId());
            params.putString("headUrl", AppConfig.getHeadUrl());
            params.putString("nickName",AppConfig.getUserName());
            callBack.invoke(null, params);
        }
    }

    /**
     * 绑定/解绑设备
     * 有adminId参数就是绑定
     * 没有adminId参数就是解绑
     * @param data
     * @param callBack
     */
    @ReactMethod
    public void bindDevice(ReadableMap data, Callback callBack) {
        // A present "adminId" means bind (third argument false), otherwise unbind; the callback is
        // handed to BindHardwareUtil, which decides when and how to answer.
        if (data != null && data.hasKey("adminId")) {
            BindHardwareUtil.getInstance().bindDevice(data.getString("adminId"), callBack, false);
        } else {
            BindHardwareUtil.getInstance().unbindDevice(callBack);
        }
    }

    /**
     * 解绑设备,退出用
     *
     * @param callBack
     */
    @ReactMethod
    public void unbindDevice(Callback callBack) {
        // Same unbind path bindDevice takes when "adminId" is absent.
        BindHardwareUtil.getInstance().unbindDevice(callBack);
    }

    /**
     * 获取当前机器的名字
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void getModel(ReadableMap data, Callback callback) {
        // Build.MODEL is the device model string set by the manufacturer.
        callback.invoke(null, Build.MODEL);
    }

    /**
     * 底层封装好的播放提示音的功能
     */
    @ReactMethod
    public void playBeep() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            if (playAudioUtil == null) {
                playAudioUtil = new PlayAudioUtil(activity);
            }
            // The player keeps the activity from its first creation even if later calls come from
            // a different activity.
            playAudioUtil.playBeep();
        }
    }

    /**
     * 打开自定义的地图页面
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void locate(ReadableMap data, Callback callback) {
        // The answer arrives later through the listener under RN_REQUEST_MAP, not from this
        // method.
        mCallBack = callback;
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                Intent intent = new Intent(activity, POIMapActivity.class);
                //传递地图标记的,有就传递,没有就由接收页面处理
                if (data != null) {
                    // Going through JSON lets numbers and strings both become text, e.g. latitude
                    // 31.2 or "31.2" both become the extra "31.2".
                    JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
                    if (jsonObject != null && jsonObject.has("latitude") && jsonObject.has("longitude")) {
                        if (jsonObject.get("latitude") != null) {
                            String lat = jsonObject.get("latitude").toString();
                            intent.putExtra("intent_lat", lat);
                        }
                        if (jsonObject.get("longitude") != null) {
                            String lon = jsonObject.get("longitude").toString();
                            intent.putExtra("intent_lon", lon);
                        }
                    }
                }
                if (data.hasKey("address")) {
                    intent.putExtra("intent_address", data.getString("address"));
                }
                // Started for result so the listener receives the picked place; only the callback
                // stored in mCallBack gets it.
                activity.startActivityForResult(intent, RN_REQUEST_MAP);

            } catch (Exception e) {
                e.printStackTrace();
                response = Arguments.createMap();
                response.putString("error", "not find activity");
                // Failures such as no matching activity are reported in the error slot as
                // {"error":"not find activity"}.
                callback.invoke(response, null);
            }
        }
    }

    /**
     * Empty body, so calls from JS do nothing.
     */
    @ReactMethod
    public void hide() {
    }

    /**
     * 获取自定义的定位信息
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void getLocation(ReadableMap data, Callback callback) {
        mCallBack = callback;
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // A new one-shot locator is created per call and reports through the anonymous
            // callback below.
            QMOnceLocation mQMOnceLocation = new QMOnceLocation();
            mQMOnceLocation.startLocate(getReactApplicationContext(), new QMOnceLocation.LocationCallBack() {
                @Override
                public void success(AMapLocation aMapLocation) {
                    response = Arguments.createMap();
                    //RN侧是double,用float会错
                    response.putDouble("latitude", aMapLocation.getLatitude());
                    response.putDouble("longitude", aMapLocation.getLongitude());
                    response.putString("address", aMapLocation.getAddress());
                    // Reads mCallBack when the fix arrives, not the callback passed in, so the
                    // answer goes to whichever callback was stored last.
                    mCallBack.invoke(null, response);
                }

                @Override
                public void fail(String error) {
                    // The error string is passed as the error argument with a null result.
                    mCallBack.invoke(error, null);
                }
            });
        }
    }

    /**
     * Needs "locations", "title" and "zoomLevel"; without "locations" nothing happens, and a
     * missing title or zoom level throws inside the try, so only a log line is written and no page
     * opens.
     */
    @ReactMethod
    public void addMarker(ReadableMap data, Callback callBack) {
        if (data != null) {
            Activity activity = getCurrentActivity();
            if (activity != null && data != null) {
                if (data.hasKey("locations")) {
                    try {
                        ReadableArray locations = data.getArray("locations");
                        JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
                        // The array is sized from the original list, and an entry whose
                        // coordinates fail to parse stays null at its index; e.g. [{1,2},{"x",3}]
                        // yields [marker, null].
                        MarkLocation[] aMapLocations = new MarkLocation[locations.size()];
                        if (jsonObject != null) {
                            JSONArray jsonArray = jsonObject.getJSONArray("locations");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject location = jsonArray.getJSONObject(i);
                                // Appending "" turns either a number or a string into text before
                                // parsing, so 31.2 and "31.2" both parse.
                                String lat = location.get("latitude") + "";
                                String lon = location.get("longitude") + "";
                                L.d("lat = " + lat + " lon=" + lon);
                                MarkLocation aMapLocation = new MarkLocation();
                                try {
                                    aMapLocation.setLatitude(Double.parseDouble(lat));
                                    aMapLocation.setLongitude(Double.parseDouble(lon));
                                    if (location.has("address")) {
                                        aMapLocation.setLocationDetail(location.get("address") + "");
                                    }
                                    aMapLocations[i] = aMapLocation;
                                } catch (Exception e) {
                                    L.e("error" + e.getMessage());
                                }
                            }
                        }
                        Intent intent = new Intent(activity, MapViewActivity.class);
                        String title = data.getString("title");
                        Double zoomLevel = data.getDouble("zoomLevel");
                        IntentSerialBean intentSerialBean = new IntentSerialBean();
                        intentSerialBean.setLocations(aMapLocations);
                        intent.putExtra("title", title);
                        intent.putExtra("zoomLevel", zoomLevel);
                        // The marker array travels inside one IntentSerialBean extra rather than
                        // as separate extras.
                        intent.putExtra("intent_marker", intentSerialBean);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        L.e("error" + e.getMessage());
                    }
                }
            }
        }

    }

    /**
     * 开始进行地图导航
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void startNavi(ReadableMap data, Callback callback) {
        // A missing latitude, longitude or address stays "" and is still passed to MapDirUtil; the
        // callback is used only when an exception occurs.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
                String lat = "", lon = "", address = "";
                if (jsonObject.has("latitude")) {
                    lat = jsonObject.get("latitude").toString();
                }
                if (jsonObject.has("longitude")) {
                    lon = jsonObject.get("longitude").toString();
                }
                if (jsonObject.has("address")) {
                    address = jsonObject.get("address").toString();
                }
                MapDirUtil mapDirUtil = new MapDirUtil();
                mapDirUtil.direction(activity, lat, lon, address);
            } catch (Exception e) {
                e.printStackTrace();
                response = Arguments.createMap();
                // Reported in the error slot with the text "地址信息不对".
                response.putString("error", "地址信息不对");
                if (callback != null) {
                    callback.invoke(response, null);
                }
            }
        }
    }

    /**
     * 保存对应的门店信息
     */
    @ReactMethod
    public void setStore(ReadableMap data, Callback callback) {
        // Each of shopId, shopName and sceneBname is saved only when present, but the login flag
        // is set to true on every call that reaches it.
        try {
            JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
            if (jsonObject.has("shopId")) {
                String shopId = jsonObject.get("shopId").toString();
                AppConfig.setStoreId(shopId);
            }
            if (jsonObject.has("shopName")) {
                String shopName = jsonObject.get("shopName").toString();
                AppConfig.setStoreName(shopName);
            }
            if (jsonObject.has("sceneBname")) {
                String sceneBname = jsonObject.get("sceneBname").toString();
                AppConfig.setSceneBName(sceneBname);
                // For a scene other than CLOUDSHOP the supplier flag is cleared; for CLOUDSHOP it
                // keeps the value setSupplier last gave it.
                if (!SceneBName.CLOUDSHOP.getBname().equals(sceneBname)) {//云店,标记是不是分销员登录
                    AppConfig.setIsSup(false);
                }
            }

            AppConfig.setIsLogin(true);
            if (callback != null) {
                response = Arguments.createMap();
                response.putString("success", "1");
                // Success is {"success":"1"} as a string, not a boolean.
                callback.invoke(null, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入rootActivity正常登录
     */
    @ReactMethod
    public void enterRootActivity() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, RootActivity.class);
            activity.startActivity(intent);
            // Finishing after starting removes the current page from the back stack behind the
            // root.
            activity.finish();
        }
    }

    /**
     * 切换门店导致的数据刷新问题
     */
    @ReactMethod
    public void enterRootActivityRefresh() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, RootActivity.class);
            // Same as enterRootActivity, except for a "switch_store" extra set to true.
            intent.putExtra("switch_store", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * 区分是供应商sup还是门店shop
     *
     * @param data
     */
    @ReactMethod
    public void setSupplier(ReadableMap data) {
        // Only sets the supplier flag to true; clearing it happens in setStore, so the order of
        // these two calls decides the final value.
        try {
            JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
            if (jsonObject.has("supId")) {
                String supId = jsonObject.get("supId").toString();
                AppConfig.setSupId(supId);
                //保存这个是供应商,分销接口设置为供应商,在供应商登录进行
                AppConfig.setIsSup(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void share(ReadableMap data, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            L.d("activity == null");
        } else {
            try {
                JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
                // Only "sms" and "grid" answer the callback, each with empty content; any other
                // content value produces no reply.
                Share.OnShareItemClickListener listener = new Share.OnShareItemClickListener() {
                    @Override
                    public void onClick(String content) {
                        if ("sms".equals(content)) {
                            response = Arguments.createMap();
                            response.putString("type", "sms");
                            response.putString("content", "");
                            callback.invoke(null, response);
                        } else if ("grid".equals(content)) {
                            response = Arguments.createMap();
                            response.putString("type", "grid");
                            response.putString("content", "");
                            callback.invoke(null, response);
                        }
                    }
                };
                if (jsonObject != null) {
                    // The whole payload is passed as one JSON string; when conversion yields null
                    // nothing is shown and no callback is invoked.
                    Share.show(activity, jsonObject.toString(), listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = Arguments.createMap();
                // Conversion or display errors reach JS as {"error":"信息不对"}.
                response.putString("error", "信息不对");
                if (callback != null) {
                    callback.invoke(response, null);
                }
            }
        }

    }

    /**
     * 显示键盘(全局触发显示)
     * 有部分加固的手机可能无法符合条件,这个时候获取的当前focus view是null,不可使用
     */
    @ReactMethod
    public void showKeyboard() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                // toggleSoftInput toggles, so a call while the keyboard is already shown can hide
                // it; the activity is checked only for null and the service comes from the
                // application context.
                InputMethodManager imm = (InputMethodManager) CustomApplication.getInstance()
                                                                               .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示键盘
     * 这个方法靠谱
     */
    @ReactMethod
    public void showKeyboardView() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                View focusingView = activity.getCurrentFocus();
                //它会返回当前的焦点,可能在有些机器上会返回null
                InputMethodManager imm = (InputMethodManager) CustomApplication.getInstance()
                                                                               .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Requests the keyboard for the currently focused view; it is the only
                    // keyboard method here that names a view to show it for.
                    imm.showSoftInput(focusingView, InputMethodManager.SHOW_FORCED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 单一销毁键盘
     * 这个方法靠谱
     */
    @ReactMethod
    public void hideKeyboard() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                // Hiding needs the focused view's window token, so when nothing has focus nothing
                // happens.
                View focusingView = activity.getCurrentFocus();
                //它会返回当前的焦点,可能在有些机器上会返回null
                if (focusingView != null) {
                    InputMethodManager imm = (InputMethodManager) CustomApplication.getInstance()
                                                                                   .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusingView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * RN层发起请求,获取当前的生命周期
     * 首次登陆时候请求
     */
    @ReactMethod
    public void getLifecycle(Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                response = Arguments.createMap();
                response.putString("lifecycle", AppConfig.getLifecycle());
                // The expiry time goes out as a JS number through putDouble.
                response.putDouble("time", AppConfig.getExpireTime());
                callback.invoke(null, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 存储sessionId信息
     *
     * @param data
     */
    @ReactMethod
    public void setSessionId(ReadableMap data) {
        Activity activity = getCurrentActivity();
        if (activity != null && data != null) {
            try {
                JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
                if (jsonObject != null && jsonObject.has("sessionId")) {
                    String newSessionId = jsonObject.get("sessionId").toString();
                    // An empty session id is ignored and the previously stored one is kept.
                    if (!TextUtils.isEmpty(newSessionId)) {
                        AppConfig.setSessionId(newSessionId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提供给第三方接口请求
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void getHardwareSign(ReadableMap data, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                response = Arguments.createMap();
                // The sign comes from shared preferences with "" as the default, alongside the
                // fixed AppConfig.SSO_URL.
                response.putString("sign", (String) SPUtils.get(mReactApplicationContext,
                        "key_hardware_login_sign", ""));
                response.putString("sso_url", AppConfig.SSO_URL);
                callback.invoke(null, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享多张图片到微信
     * 最多9张
     */
    @ReactMethod
    public void shareMultiImages(ReadableMap data, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            try {
                boolean isWxAppInstalledAndSupported =
                        AppUtils.isInstallWechat(activity.getApplicationContext());
                // A missing app only raises a toast; processing continues below anyway.
                if (!isWxAppInstalledAndSupported) {
                    Toast.makeText(CustomApplication.getInstance(), "您本地未安装微信！", Toast.LENGTH_SHORT)
                         .show();
                }
                if (data != null) {
                    JSONObject object = ReactCommon.convertReadableToJsonObject(data);
                    if (object != null && object.has("imageurls")) {
                        JSONArray jsonArray = object.getJSONArray("imageurls");
                        ArrayList<String> imageUrls = new ArrayList<>();
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            imageUrls.add(jsonArray.getString(i));
                        }
                        if (imageUrls.size() > 0) {
                            // Between 1 and 9 URLs are shared; 10 or more only toast "最多上传9张" and
                            // 0 toasts "请选择至少一个图片". The callback is never invoked by this method.
                            if (imageUrls.size() > 9) {
                                Toast.makeText(CustomApplication.getInstance(), "最多上传9张", Toast.LENGTH_SHORT)
                                     .show();
                            } else {
                                ((QMReactActivity) activity).showLoadingDialog();
                                FileUtil.shareToWX(imageUrls, activity);
                            }
                        } else {
                            Toast.makeText(CustomApplication.getInstance(), "请选择至少一个图片", Toast.LENGTH_SHORT)
                                 .show();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存图片到相册
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void saveImageToAlbum(ReadableMap data, final Callback callback) {
        final Activity activity = getCurrentActivity();
        if (activity != null && data != null) {
            try {
                JSONObject object = ReactCommon.convertReadableToJsonObject(data);
                if (object != null && object.has("value")) {
                    final String base64Str = object.getString("value");
                    // Saving runs on a new thread, so the decode and disk write stay off the
                    // calling thread; the callback is then invoked from that worker thread with
                    // {success:true|false}.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isSuccess = FileUtil.saveImageToAlbum(activity, base64Str);
                            response = Arguments.createMap();
                            response.putBoolean("success", isSuccess);
                            callback.invoke(null, response);
                        }
                    }).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开不打开推送功能
     *
     * @param data
     */
    @ReactMethod
    public void notificationSwitch(ReadableMap data) {
        Activity activity = getCurrentActivity();
        if (activity != null && data != null) {
            try {
                JSONObject object = ReactCommon.convertReadableToJsonObject(data);
                // Only "on" and "off" change anything; other values and a missing "sw" are
                // ignored.
                if (object != null && object.has("sw")) {
                    String value = object.getString("sw");
                    if ("on".equals(value)) { //ON是代表启动
                        // The sequence number is the current time cast to int, keeping only its
                        // low 32 bits, so it can be negative; the alias becomes the ticket id.
                        JPushInterface.setAlias(activity.getApplicationContext(),
                                (int) System.currentTimeMillis(), AppConfig.getTicketId());
                    } else if ("off".equals(value)) { //用demo-代替
                        // "off" sets the fixed alias "demo_" in place of the ticket id.
                        JPushInterface.setAlias(activity.getApplicationContext(),
                                (int) System.currentTimeMillis(), "demo_");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用键盘回车事件
     */
    @ReactMethod
    public void execKeyEventEnter() {
        // getCurrentActivity() is not checked for null here, unlike the other methods.
        Activity mActivity = getCurrentActivity();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Spawns two shell "input keyevent" processes, one for ENTER (66) and one for
                    // DPAD_CENTER (23), without waiting for either to finish.
                    Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_ENTER);
                    Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_DPAD_CENTER);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重启整个应用
     */
    @ReactMethod
    public void restartApp() {
        // ECLAIR_MR1 is API level 7, so on any later API this launches MainActivity as a new
        // HOME-category task and then ends the process; nothing happens when there is no current
        // activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent startMain = new Intent(mReactApplicationContext, MainActivity.class);
            startMain.setAction(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.startActivity(startMain);
                System.exit(0);
                activity.finish();
            }
        } else {
            ActivityManager am = (ActivityManager) mReactApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Only reached below API level 8, where the activity manager is asked to restart the
            // whole package.
            am.restartPackage(mReactApplicationContext.getPackageName());
        }
    }
}
