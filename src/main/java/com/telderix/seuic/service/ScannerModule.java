/*
 * Bridges a barcode scanning service to JavaScript. create() registers a broadcast receiver for
 * the service's result action and starts the service, and destroy() unregisters the receiver and
 * stops the service. Each broadcast that carries extras is logged, and the barcode is emitted to
 * JS as a "code" device event with the value in a map under "value".
 */
package com.telderix.seuic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ScannerModule extends ReactContextBaseJavaModule {
    public static final String SCANNER_RESULT_CODE = "code";
    private ScanReceiver scanReceiver = null;
    /**
     * The module builds this Intent once and reuses it, so startService and stopService both
     * target the same ScannerService component.
     */
    private Intent mScannerServiceIntent = new Intent(getReactApplicationContext(), ScannerService.class);

    public ScannerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Scanner";
    }

    @ReactMethod
    public void create() {
        // Calling destroy() first means a repeated create() tears down the previous receiver and
        // service before registering and starting new ones.
        destroy();
        scanReceiver = new ScanReceiver();
        getReactApplicationContext().registerReceiver(scanReceiver, new IntentFilter(ScannerService.ACTION_SCAN_RESULT));
        getReactApplicationContext().startService(mScannerServiceIntent);
    }

    @ReactMethod
    public void destroy() {
        // Any exception is printed rather than passed to JavaScript. If unregisterReceiver throws,
        // the try block ends before stopService runs in that call.
        try {
            if (scanReceiver != null) {
                getReactApplicationContext().unregisterReceiver(scanReceiver);
            }
            getReactApplicationContext().stopService(mScannerServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing string extra comes back null and a missing length as 0. A null barcode
                // is still emitted.
                String code = bundle.getString("barcode");
                String codeType = bundle.getString("codetype");
                int length = bundle.getInt("length");
                String result = "barcode: " + code + "\n" + "type: " + codeType + "\n"
                        + "length: " + length + "\n";
                Log.d(this.getClass().getSimpleName(), result);
                event(code);
            }
        }
    }

    public void event(String code) {
        // JS listeners subscribe through DeviceEventEmitter with the name held in
        // SCANNER_RESULT_CODE and read the "value" field.
        WritableMap result = Arguments.createMap();
        result.putString("value", code);
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(SCANNER_RESULT_CODE, result);
    }
}
