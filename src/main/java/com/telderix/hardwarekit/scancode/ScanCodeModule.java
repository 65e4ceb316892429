/*
 * Forwards scanned codes from the local broadcast that Cache sends to JavaScript as the device
 * event "code", with the payload field "value" holding the code. create registers a receiver for
 * ACTION_SCAN_CODE on the LocalBroadcastManager and destroy unregisters it, so events reach
 * JavaScript only between those two calls.
 */
package com.telderix.hardwarekit.scancode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ScanCodeModule extends ReactContextBaseJavaModule {

    /**
     * Cache uses these two constants to put the code under this extra key and to broadcast this
     * action, so both sides stay in step only through them.
     */
    public static final String KEY_SCAN_CODE = "code";
    public static final String ACTION_SCAN_CODE = "scanCode.action";

    private ScanCodeReceiver mScanCodeReceiver;

    public ScanCodeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void create() {
        Log.d(getName(), "create scanner code notify");
        // A new receiver is built on each call, and the field keeps only the latest one for
        // destroy.
        mScanCodeReceiver = new ScanCodeReceiver();
        LocalBroadcastManager.getInstance(getReactApplicationContext()).registerReceiver(mScanCodeReceiver, new IntentFilter(ACTION_SCAN_CODE));
    }

    @ReactMethod
    public void destroy() {
        if (mScanCodeReceiver != null) {
            LocalBroadcastManager.getInstance(getReactApplicationContext()).unregisterReceiver(mScanCodeReceiver);
            // Clearing the field turns a second destroy into a no-op.
            mScanCodeReceiver = null;
        }
    }

    @Override
    public String getName() {
        return "ScanCode";
    }

    /**
     * Emits through RCTDeviceEventEmitter and replaces a null body with an empty map, so
     * JavaScript always receives an object.
     */
    protected void event(String name, @Nullable WritableMap body) {
        if (this.getReactApplicationContext() != null) {
            if (body == null) {
                body = Arguments.createMap();
            }
            Log.d(getClass().getSimpleName(), "event -> name: " + name);
            this.getReactApplicationContext().
                    getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(name, body);
        }
    }

    class ScanCodeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, although the registered filter admits only
            // ACTION_SCAN_CODE.
            if (intent.getAction().equals(ACTION_SCAN_CODE)) {
                String code = intent.getStringExtra(KEY_SCAN_CODE);
                WritableMap param = Arguments.createMap();
                // JavaScript listeners read the scanned text from the event's value field.
                param.putString("value", code);
                event("code", param);
                Log.d("ScanCodeModule", "onReceive: " + code);
            }
        }
    }
}
