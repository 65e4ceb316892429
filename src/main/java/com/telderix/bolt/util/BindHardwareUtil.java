/*
 * Calls the SSO server to bind, unbind and rebind this device, and answers a React Native callback
 * in error-first form: callback(errorMap, null) on failure, callback(null, resultMap) on success.
 * The stored device sign, read from SPUtils under "deviceSign", goes into the bind body, and
 * Base64-encoded into the unbind query; the device id comes from AppUtils.getUniqueId. When
 * bindDevice gets status -11 and isTokenExpire is false, it calls reBindDevice, which unbinds and
 * then calls bindDevice again. A successful bind with data stores the token and session id in
 * AppConfig.
 */
package com.telderix.bolt.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.request.BindDeviceRequest;
import com.telderix.bolt.domain.request.BindDeviceResponse;
import com.telderix.bolt.network.GsonRequest;

/**
 * 硬件绑定工具
 * Sass授权
 */
public class BindHardwareUtil {

    /**
     * Created eagerly in the static initializer, so getInstance never returns null.
     */
    private static BindHardwareUtil bindHardwareUtil;

    static {
        bindHardwareUtil = new BindHardwareUtil();
    }

    public static BindHardwareUtil getInstance() {
        return bindHardwareUtil;
    }

    private BindHardwareUtil() {
    }

    /**
     * 获取设备唯一识别码
     *
     * @return
     */
    public String getDeviceSign() {
        // Returns an empty string when no sign has been stored; unbindDevice treats that as not
        // bound.
        return SPUtils.get(CustomApplication.getInstance().
                        getApplicationContext(),
                "deviceSign", "").toString();
    }

    /**
     * Sass授权
     *
     * @param adminId
     * @param callback
     */
    public void bindDevice(final String adminId, final Callback callback, final boolean isTokenExpire) {
        // POSTs adminId, sign and device id to device/token as a BindDeviceRequest body.
        String url = AppConfig.SSO_URL + "device/token";
        BindDeviceRequest request = new BindDeviceRequest();
        request.setAdminId(adminId);
        request.setSign(getDeviceSign());
        request.setDeviceId(AppUtils.getUniqueId
                (CustomApplication.getInstance().
                        getApplicationContext()));
        GsonRequest<BindDeviceResponse> gsonRequest = new GsonRequest<>(Request.Method.POST, url, request, BindDeviceResponse.class, new Response.Listener<BindDeviceResponse>() {
            @Override
            public void onResponse(BindDeviceResponse response) {
                // status and message go into every answer; the branch below decides which callback
                // slot gets the map.
                WritableMap returnMap = Arguments.createMap();
                returnMap.putInt("status", response.getStatus());
                returnMap.putString("message", response.getMessage());
                // A positive status means success; zero or negative values are the error codes
                // handled in the switch.
                if (response.getStatus() > 0) {
                    if (!TextUtils.isEmpty(response.getSign())) {
                        SPUtils.put(CustomApplication.getInstance().
                                        getApplicationContext(),
                                "deviceSign", response.getData());
                    } else if (response.getData() != null) {
                        //返回数据放到AppConfig保存
                        returnMap.putString("sessionId", response.getSessionId());

                        // Token and session id are saved in AppConfig before the callback runs, so
                        // code reacting to it can already use them.
                        AppConfig.setToken(response.getToken());
                        AppConfig.setSessionId(response.getSessionId());

                        if (callback != null) {
                            callback.invoke(null, returnMap);
                        }
                        // Returning here skips the shared answer below, so this success carries
                        // sessionId but no success key.
                        return;
                    }
                } else {
                    // Only -11 changes the flow; -10, -12, -13 and any other value fall through to
                    // the shared error answer.
                    switch (response.getStatus()) {
                        case -10:
                            break;

                        case -11:
                            // When isTokenExpire is true, no rebind is tried and the -11 is
                            // reported as an error. When it is false, reBindDevice unbinds and
                            // then calls bindDevice(adminId, callback, false).
                            if (!isTokenExpire) {
                                //重新绑定设备，由重新绑定应答
                                reBindDevice(adminId, callback);
                                return;
                            }
                            break;

                        case -12:
                            break;

                        case -13:
                            break;
                    }
                }

                // A -11 that starts a rebind has returned above, so the callback is answered once.
                if (callback != null) {
                    // Example: status 1 with an empty sign and null data gives callback(null,
                    // {status 1, message, success true}); status -12 gives callback({status -12,
                    // message, success false}, null).
                    if (response.getStatus() > 0) {
                        returnMap.putBoolean("success", true);
                        callback.invoke(null, returnMap);
                    } else {
                        returnMap.putBoolean("success", false);
                        callback.invoke(returnMap, null);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e("VolleyError +" + error.getMessage());
                // Network and parse failures reach the caller as an error map that holds only the
                // Volley message.
                invokeError(callback, error);
            }
        });
        L.d("url = : " + url);
        CustomApplication.getInstance().fetchRequest(gsonRequest);
    }

    /**
     * 解绑设备
     *
     * @param callback
     */
    public void unbindDevice(final Callback callback) {
        String sign = getDeviceSign();

        // With no stored sign there is nothing to unbind on the server, so the caller gets status
        // 1 in the success slot at once and no request is sent.
        if (TextUtils.isEmpty(sign)) {
            WritableMap map = Arguments.createMap();
            map.putInt("status", 1);
            callback.invoke(null, map);
        } else {
            StringBuilder urlBuilder = new StringBuilder(AppConfig.SSO_URL + "device/unbind");
            BindDeviceRequest request = new BindDeviceRequest();
            urlBuilder.append("?deviceId=").append(AppUtils.getUniqueId(CustomApplication.getInstance().getApplicationContext()));
            // The sign is sent Base64-encoded on one line and escaped for the query string.
            urlBuilder.append("&sign=").append(Uri.encode(Base64.encodeToString(sign.getBytes(), Base64.NO_WRAP)));
            // A positive status gives callback(null, map); any other status puts the same map in
            // the error slot. Unlike bindDevice, no success key is added.
            GsonRequest<BaseResponse> gsonRequest = new GsonRequest<>(Request.Method.GET, urlBuilder.toString(), request, BaseResponse.class, new Response.Listener<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response) {

                    WritableMap returnMap = Arguments.createMap();
                    returnMap.putInt("status", response.getStatus());
                    returnMap.putString("message", response.getMessage());

                    if (callback != null) {
                        if (response.getStatus() > 0) {
                            callback.invoke(null, returnMap);
                        } else {
                            callback.invoke(returnMap, null);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    L.e("VolleyError +" + error.getMessage());
                    invokeError(callback, error);
                }
            });
            L.d("url = : " + urlBuilder);
            CustomApplication.getInstance().fetchRequest(gsonRequest);
        }
    }

    /**
     * 重新绑定设备
     */
    public void reBindDevice(final String adminId, final Callback callback) {
        // Builds the same unbind request as unbindDevice, but without the empty-sign shortcut.
        StringBuilder urlBuilder = new StringBuilder(AppConfig.SSO_URL + "device/unbind");
        BindDeviceRequest deviceRequest = new BindDeviceRequest();
        String sign = getDeviceSign();
        urlBuilder.append("?deviceId=").append(AppUtils.getUniqueId(CustomApplication.getInstance().getApplicationContext()));
        urlBuilder.append("&sign=").append(Uri.encode(Base64.encodeToString(sign.getBytes(), Base64.NO_WRAP)));
        GsonRequest<BaseResponse> request = new GsonRequest<>(Request.Method.GET, urlBuilder.toString(), deviceRequest, BaseResponse.class, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                L.d("bindDevice =" + response.toString());
                // The bind is retried only after the server confirms the unbind, with
                // isTokenExpire false; the retried bind then answers the original callback.
                if (response.getStatus() > 0) {
                    bindDevice(adminId, callback, false);
                } else {
                    // A failed unbind ends the chain: the caller gets status and message in the
                    // error slot, and no bind is attempted.
                    if (callback != null) {
                        WritableMap map = Arguments.createMap();
                        map.putInt("status", response.getStatus());
                        map.putString("message", response.getMessage());
                        callback.invoke(map, null);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e("VolleyError +" + error.getMessage());
                invokeError(callback, error);
            }
        });
        L.d("url = : " + urlBuilder);
        CustomApplication.getInstance().fetchRequest(request);
    }

    /**
     * 网络失败时应答调用方
     */
    private void invokeError(Callback callback, VolleyError error) {
        // With a null callback the error is only logged by the listeners that call this.
        if (callback != null) {
            WritableMap map = Arguments.createMap();
            map.putString("message", error.getMessage());
            callback.invoke(map, null);
        }
    }
}
