/*
 * Passes websocket connection state to React Native as a "ServerState" event. The constructor
 * registers a listener with the shared WsManagerController. The listener emits state 1 on open, 2
 * on reconnect and 0 on failure, and only logs messages, closing and closed events.
 * setReactApplicationContext lets a newer React context receive later events.
 */
package com.telderix.bolt.rn.RNPackages.net;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.telderix.bolt.network.WsManagerController;
import com.telderix.bolt.network.wsManager.WsStatusListener;

import okhttp3.Response;

import okio.ByteString;

public class WebSocketCallBack {
    private final String TAG = "WebSocketCallBack";

    private ReactApplicationContext mReactApplicationContext;

    public WebSocketCallBack(ReactApplicationContext reactApplicationContext) {
        mReactApplicationContext = reactApplicationContext;
        // Each instance registers its own listener here, and nothing in this class removes it.
        WsManagerController.getInstance().addWsListener(wsStatusListener);
    }

    /**
     * Events emitted after this call go to the new context; the listener stays registered.
     */
    public void setReactApplicationContext(ReactApplicationContext reactApplicationContext) {
        mReactApplicationContext = reactApplicationContext;
    }

    /**
     * Builds a map {state: n} and emits it; when no context is set, the event is dropped without
     * error.
     */
    public void nativeCallRn(int state) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("state", state);
        if (mReactApplicationContext != null) {
            mReactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("ServerState", writableMap);
        }
    }


    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when the constructor registers it.
     */
    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            Log.d(TAG, "WsManager-----onOpen");
            // 1 = connection opened.
            nativeCallRn(1);
        }

        @Override
        public void onMessage(String text) {
            Log.d(TAG, "WsManager-----onMessage");
        }

        @Override
        public void onMessage(ByteString bytes) {
            Log.d(TAG, "WsManager-----onMessage");
        }


        @Override
        public void onReconnect() {
            Log.d(TAG, "WsManager-----onReconnect");
            // 2 = reconnect in progress.
            nativeCallRn(2);
        }

        @Override
        public void onClosing(int code, String reason) {
            Log.d(TAG, "WsManager-----onClosing");
        }

        @Override
        public void onClosed(int code, String reason) {
            Log.d(TAG, "WsManager-----onClosed");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            Log.d(TAG, "WsManager-----onFailure");


            // 0 = connection failed; onClosing and onClosed emit nothing, so a clean close leaves
            // JavaScript with the last reported state.
            nativeCallRn(0);
        }
    };
}
