/*
 * Starts a payment activity in another app through an implicit intent and relays the result back
 * to JavaScript. consume() packs the transaction fields into the intent and launches it only if
 * some activity resolves it; otherwise it shows a short toast. create() registers a receiver for
 * the L3_RESULT broadcast, which copies the result extras into a map and emits it as a device
 * event named after that action. destroy() unregisters the receiver, and the registered flag keeps
 * the two calls in step.
 */
package com.telderix.shengpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.telderix.sunmi.R;

import java.util.List;

class SfPaymentModule extends ReactContextBaseJavaModule {
    private static final String L3_RESULT = "sunmi.payment.L3.RESULT";
    /**
     * This is true from create() until destroy(). It lets destroy() skip unregisterReceiver for a
     * receiver that was never registered, which would otherwise throw IllegalArgumentException.
     */
    private boolean registered;

    SfPaymentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void create() {
        IntentFilter filter = new IntentFilter(L3_RESULT);
        getReactApplicationContext().registerReceiver(mBroadcastReceiver, filter);
        registered = true;
    }

    @ReactMethod
    public void destroy() {
        // only a receiver that create() registered is unregistered
        if (registered) {
            getReactApplicationContext().unregisterReceiver(mBroadcastReceiver);
            registered = false;
        }
    }

    @ReactMethod
    public void consume(String transId, int paymentType, int transType, String amount) {
        Log.d(this.getClass().getSimpleName(), "start consume -> transId:" + transId + "  paymentType:" + paymentType + " transType:" + transType + " amount:" + amount);
        Intent intent = new Intent("sunmi.payment.L3");
        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on the application
        // context, not on an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("appId", getReactApplicationContext().getPackageName());
        intent.putExtra("transId", transId);
        intent.putExtra("transType", transType);
        intent.putExtra("paymentType", paymentType);
        // The amount string from JS is parsed to a long before launch. For example, "1250" becomes
        // 1250L, while "12.50" or null throws NumberFormatException and nothing is started.
        intent.putExtra("amount", Long.valueOf(amount));
        // Resolving the intent first avoids an ActivityNotFoundException when no installed app
        // handles the payment action.
        if (exist(intent, getReactApplicationContext())) {
            getReactApplicationContext().startActivity(intent);
        } else {
            Toast.makeText(getCurrentActivity(), R.string.msg_l3_no_exist_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getName() {
        return "SfPayment";
    }

    private boolean exist(Intent intent, Context context) {
        // MATCH_DEFAULT_ONLY keeps only activities with CATEGORY_DEFAULT, which is the set an
        // implicit startActivity can reach. So a non-empty list means the launch can find a
        // target.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!resolveInfo.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context mContext, Intent intent) {
            final String action = intent.getAction();
            Log.d(this.getClass().getSimpleName(), "action = " + action);
            if (action.equals(L3_RESULT)) {
                WritableMap result = Arguments.createMap();
                // Missing extras fall back to marker values: resultCode -1, paymentType -2, and 0
                // for the error code, counts and amounts. Missing string extras come back null.
                result.putInt("resultCode", intent.getIntExtra("resultCode", -1));
                result.putDouble("amount", intent.getDoubleExtra("amount", 0L));
                result.putString("voucherNo", intent.getStringExtra("voucherNo"));
                result.putString("referenceNo", intent.getStringExtra("referenceNo"));
                result.putString("transDate", intent.getStringExtra("transDate"));
                result.putString("transId", intent.getStringExtra("transId"));
                result.putString("batchNo", intent.getStringExtra("batchNo"));
                result.putString("cardNo", intent.getStringExtra("cardNo"));
                result.putString("cardType", intent.getStringExtra("cardType"));
                result.putString("issue", intent.getStringExtra("issue"));
                result.putString("terminalId", intent.getStringExtra("terminalId"));
                result.putString("merchantId", intent.getStringExtra("merchantId"));
                result.putString("merchantName", intent.getStringExtra("merchantName"));
                result.putString("merchantNameEn", intent.getStringExtra("merchantNameEn"));
                result.putInt("paymentType", intent.getIntExtra("paymentType", -2));
                result.putString("transTime", intent.getStringExtra("transTime"));
                result.putString("errorMsg", intent.getStringExtra("errorMsg"));
                result.putDouble("balance", intent.getDoubleExtra("balance", 0L));
                result.putInt("errorCode", intent.getIntExtra("errorCode", 0));
                result.putInt("transNum", intent.getIntExtra("transNum", 0));
                result.putDouble("totalAmount", intent.getDoubleExtra("totalAmount", 0L));

                // The event reuses the L3_RESULT action string as its name, so JS listeners must
                // subscribe with that same string.
                getReactApplicationContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(L3_RESULT, result);
            }
        }
    };
}
