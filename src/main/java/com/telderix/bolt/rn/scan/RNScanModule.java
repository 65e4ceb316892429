/*
 * Exposes a barcode scanner to React Native JavaScript under the module name "util". scan saves
 * the JavaScript callback in a field and starts a ZXing scan through IntentIntegrator, using
 * ScanQrCodeActivity as the capture screen. The result comes back later through the activity event
 * listener registered in the constructor, which passes the scanned text to the saved callback. The
 * callback runs only when the scan returns RESULT_OK with non-empty contents, so a cancelled scan
 * or a missing current activity leaves it uncalled.
 */
package com.telderix.bolt.rn.scan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.telderix.ares.biz.widget.scan.ScanQrCodeActivity;

public class RNScanModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mReactApplicationContext;

    private Callback mCallBack;
    /**
     * Receives every activity result delivered to the React context. parseActivityResult returns
     * null for request codes other than the scan's, so unrelated results fall through without
     * touching the callback.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

            if (resultCode == Activity.RESULT_OK) {
                IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && !TextUtils.isEmpty(result.getContents())) {
                    Log.v("RNScanModule activity", "result content = " + result.getContents());
                    if (mCallBack != null) {
                        // Follows the React Native error-first convention: no error first, then
                        // the scanned text.
                        mCallBack.invoke(null, result.getContents());
                    }
                }
            }
        }
    };

    @Override
    public String getName() {
        return "util";
    }

    @ReactMethod
    public void scan(ReadableMap data, final Callback callback) {
        mCallBack = callback;
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            mCallBack = callback;
            IntentIntegrator intentIntegrator = new IntentIntegrator(currentActivity);
            intentIntegrator.setCaptureActivity(ScanQrCodeActivity.class);
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);// 设置要扫描的条码类型，ONE_D_CODE_TYPES：一维码，QR_CODE_TYPES-二维码
            intentIntegrator.setPrompt("");
            intentIntegrator.addExtra("data", "");
            // Lets the capture screen rotate with the device, and turns off the beep so it scans
            // silently.
            intentIntegrator.setOrientationLocked(false);
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }

    public RNScanModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
        // This registration is what routes scan results back; without it the saved callback would
        // never fire.
        reactContext.addActivityEventListener(mActivityEventListener);
    }
}
