/*
 * A React Native module named "NLPayment" that starts a consume payment through the NLPay library
 * and reports the outcome to JavaScript as an "NlCode" device event. JavaScript calls create to
 * register the activity-result listener, pay to turn a JSON bill into a ConsumeRequest and launch
 * the payment on the current activity, and destroy to unregister. The result arrives later in
 * onActivityResult, so create must run before pay or the outcome is never emitted.
 */
package com.telderix.mpos;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.newland.jsums.paylib.NLPay;
import com.newland.jsums.paylib.model.ConsumeRequest;
import com.newland.jsums.paylib.model.NLResult;
import com.newland.jsums.paylib.model.OrderInfo;

class NLPaymentModule extends ReactContextBaseJavaModule {
    /**
     * Event name for both success and non-success results; JavaScript must listen for this one
     * key.
     */
    private static final String NL_RESULT_CODE = "NlCode";

    NLPaymentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Kept in a field so that create and destroy add and remove the same listener instance.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // requestCode and resultCode are not checked, so any activity result whose Intent
            // carries an NLResult under "result" produces an event.
            if (data != null) {
                NLResult result = (NLResult)data.getParcelableExtra("result");
                if(result != null) {
                    WritableMap  params = Arguments.createMap();
                    // Only result code 6000 with non-null data is read as an OrderInfo; any other
                    // code, or missing data, falls through to the else branch.
                    if (result.getData() != null && result.getResultCode() == 6000) {
                        OrderInfo orderInfo = (OrderInfo) result.getData();
                        params.putString("orderNo", orderInfo.getOrderNo());
                        params.putString("amount", orderInfo.getAmount());
                        params.putString("extOrderNo", orderInfo.getExtOrderNo());
                        params.putString("currency", orderInfo.getCurrency());
                        params.putString("flowNo", orderInfo.getFlowNo());
                        params.putString("issBankCode", orderInfo.getIssBankCode());
                        params.putString("mrchName", orderInfo.getMrchName());
                        params.putString("mrchNo", orderInfo.getMrchNo());
                        params.putString("mrchOrderNo", orderInfo.getMrchOrderNo());
                        params.putString("orderStatus", orderInfo.getOrderStatus());
                        params.putString("orderTime", orderInfo.getOrderTime());
                        params.putString("mrchOrderNo", orderInfo.getMrchOrderNo());
                        getReactApplicationContext()
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(NL_RESULT_CODE, params);
                    } else {
                        // The map is still empty here, so JavaScript receives an "NlCode" event
                        // with no keys and must treat that as a non-success outcome.
                        getReactApplicationContext()
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(NL_RESULT_CODE, params);
                    }

                }
            }
        }
    };

    @ReactMethod
    public void create() {
        getReactApplicationContext().addActivityEventListener(mActivityEventListener);
    }

    @ReactMethod
    public void destroy() {
        getReactApplicationContext().removeActivityEventListener(mActivityEventListener);
    }

    @ReactMethod
    public void pay(String json) {
        Gson gson = new Gson();
        // If json is null, Gson returns null and the first getter call below throws; that
        // exception is caught and logged, and no event is sent.
        BalanceRechargeBill billInfo = gson.fromJson(json, BalanceRechargeBill.class);
        try {
            NLPay pay = NLPay.getInstance();
            ConsumeRequest request = new ConsumeRequest();
            request.setAppAccessKeyId(billInfo.getAppAccessKeyId());
            request.setMrchNo(billInfo.getMrchNo());
            request.setCurrency(billInfo.getCurrency());
            request.setAmount(billInfo.getAmount());
            request.setExtOrderNo(billInfo.getExtOrderNo());
            request.setExt01(billInfo.getExt01());
            request.setExt02(billInfo.getExt02());
            request.setExt03(billInfo.getExt03());
            request.setSignature(billInfo.getSignData());

            Log.i(getName(), "----------request:" + gson.toJson(request));

            // With no foreground activity, no payment is started and no result event follows.
            Activity currentActivity = getCurrentActivity();

            if(currentActivity != null){
                pay.consume(currentActivity, request);
            }
            
        } catch (Exception e) {
            // A failure is only logged under the module name; JavaScript gets no event and no
            // error value.
            Log.e(getName(), e.getLocalizedMessage());
        }
    }

    @Override
    public String getName() {
        return "NLPayment";
    }
}
