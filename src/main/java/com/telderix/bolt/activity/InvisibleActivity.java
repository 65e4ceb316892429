/*
 * Hosts React Native out of sight and relays order ids from intents into JavaScript. On creation
 * and whenever a new intent arrives, it moves its task to the back and passes any non-empty
 * "orderId" extra to nativeCallRn. nativeCallRn emits an "orderId" device event carrying that id.
 * The back button moves the task to the back instead of finishing the activity. The remaining
 * lifecycle callbacks only log.
 */
package com.telderix.bolt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.telderix.bolt.rn.QMReactActivity;
import com.telderix.bolt.util.L;

public class InvisibleActivity extends QMReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate, so the task leaves the foreground as soon as the
        // React host is set up.
        moveTaskToBack(true);
        // Missing and empty extras are both skipped by the check below, so launching without an
        // order only hides the task.
        final String orderId = getIntent().getStringExtra("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            nativeCallRn(orderId);
        }
        L.d("InvisibleActivity oncreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the existing instance hide the task again before their order id is
        // forwarded.
        moveTaskToBack(true);
        if (intent != null) {
            final String orderId = intent.getStringExtra("orderId");
            if (!TextUtils.isEmpty(orderId)) {
                nativeCallRn(orderId);
            }
        }
        L.d("InvisibleActivity onNewIntent");
    }

    @Override
    public void onBackPressed() {
        // keep the activity alive in the background instead of finishing it
        moveTaskToBack(true);
        L.d("InvisibleActivity onBackPressed");
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d("InvisibleActivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.d("InvisibleActivity onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.d("InvisibleActivity onDestroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.d("InvisibleActivity onStop");
    }

    /**
     * Wraps the id in a map under "orderId" and emits it as the "orderId" event. When no React
     * context exists yet, the id is dropped rather than queued, so only intents that arrive after
     * JavaScript is ready reach it.
     */
    public void nativeCallRn(String orderId) {
        WritableMap params = Arguments.createMap();
        params.putString("orderId", orderId);
        // Both the instance manager and its current context are checked, because either one can be
        // missing while React is still starting up.
        if (getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
            getReactInstanceManager().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("orderId", params);
        }
    }
}
