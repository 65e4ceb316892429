/*
 * React Native module registered as "pay" that starts Alipay and WeChat payments from JavaScript.
 * alipay reads payInfo, runs Alipay's PayTask and returns its result map through the stored
 * callback. wechatPay builds a PayReq from the map's fields and reports only whether the request
 * reached WeChat. Both methods store the callback in one shared field and do nothing, not even
 * call back, when there is no current activity. Errors go in the callback's first argument and
 * results in the second, except when WeChat is not installed.
 */
package com.telderix.bolt.rn.pay;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.telderix.ares.utils.L;
import com.telderix.bolt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext mReactApplicationContext;
    /**
     * Shared by both entry points; each call overwrites it, so the private alipay always answers
     * the most recent caller.
     */
    private Callback mCallBack;

    public PayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        return "pay";
    }

    @ReactMethod
    public void alipay(ReadableMap data, Callback callback) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            mCallBack = callback;
            // A null map or a missing "payInfo" key calls back with {error: "no payInfo"} as the
            // first argument and null as the second.
            if (data != null && data.hasKey("payInfo")) {
                String payInfo = data.getString("payInfo");
                //处理支付逻辑
                alipay(payInfo, activity);

            } else {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("error", "no payInfo");
                if (callback != null) {
                    callback.invoke(writableMap, null);
                }
            }
        }
    }

    private void alipay(String payInfo, Activity mActivity) {
        // Logs whether this is the main thread, because payV2 blocks until the payment finishes
        // and only then returns its result.
        L.d("是否主线程：" + (Looper.getMainLooper().getThread() == Thread.currentThread()));
        // 构造PayTask 对象
        PayTask alipay = new PayTask(mActivity);
        // 调用支付接口，获取支付结果
        final Map<String, String> result = alipay.payV2(payInfo, true);

        //回调成功或失败的信息
        WritableMap writableMap = Arguments.createMap();
        // Copies each entry as a string; a null or empty result still invokes the callback, with
        // an empty map.
        if (result != null && !result.isEmpty()) {
            for (Map.Entry<String, String> entry : result.entrySet()) {
                writableMap.putString(entry.getKey(), entry.getValue());
            }
        }
        if (mCallBack != null) {
            mCallBack.invoke(null, writableMap);

        }
    }

    @ReactMethod
    public void wechatPay(ReadableMap data, Callback callback) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            mCallBack = callback;
            String appId;
            boolean autoAppId = true;
            // A non-empty "appid" from JavaScript is used with true as createWXAPI's third
            // argument; otherwise WXEntryActivity.APP_ID is used with false.
            if (data.getString("appid") != null && data.getString("appid").length() > 0) {
                appId = data.getString("appid");
            } else {
                appId = WXEntryActivity.APP_ID;
                autoAppId = false;
            }
            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, appId, autoAppId);
            // The app is registered before the install check and sendReq, on every call.
            msgApi.registerApp(appId);
            if (!msgApi.isWXAppInstalled()) {
                if (callback != null) {
                    // Unlike the other paths, this passes a message first and false second.
                    callback.invoke("支付失败，请先安装微信", false);
                }
                return;
            }
            String partnerId = data.getString("partnerid");
            String prepayId = data.getString("prepayid");
            String nonceStr = data.getString("noncestr");
            String timeStamp = data.getString("timestamp");
            String packageValue = data.getString("package");
            String sign = data.getString("sign");
            PayReq request = new PayReq(); //调起微信APP的对象
            request.appId = appId;
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.packageValue = packageValue;
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.sign = sign;
            // true only means the request was handed to WeChat, not that the payment succeeded.
            boolean result = msgApi.sendReq(request);
            if (callback != null) {
                callback.invoke(null, result);

            }
        }
    }

}
