/*
 * Keeps a pad React screen in step with the shared WebSocket connection. It registers a status
 * listener with the controller from onCreate until onDestroy. It shows or removes a floating
 * network-warning window and forwards connection changes to JavaScript as a "ServerState" event.
 * onResume resyncs the window from the controller's current status, so the window matches the
 * connection state whenever the screen comes back.
 */
package com.telderix.bolt.rn;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.telderix.bolt.network.WsManagerController;
import com.telderix.bolt.network.wsManager.WsStatus;
import com.telderix.bolt.network.wsManager.WsStatusListener;
import com.telderix.bolt.widget.NetWorkWindowView;

import okhttp3.Response;

import okio.ByteString;

public class QMPadReactActivity extends QMReactActivity {

    private static final String TAG = "QMPadReactActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WsManagerController.getInstance().addWsListener(wsStatusListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNetworkViewTip(WsManagerController.getInstance().getCurrentStatus());
    }

    /**
     * 根据服务器连接的状态，显示或隐藏网络提示浮窗
     */
    private void setNetworkViewTip(int state) {
        // Only CONNECTED hides the window. CONNECTING, RECONNECT, DISCONNECTED and WS_NULL all
        // show it.
        if (state == WsStatus.CONNECTED) {
            NetWorkWindowView.removeFloatView();
        } else {
            NetWorkWindowView.createFloatView(getApplicationContext());
        }
    }

    /**
     * Callbacks from the controller. Open, reconnect, close and failure are each pushed to
     * JavaScript as the matching WsStatus value, while incoming messages only log or toast.
     */
    private WsStatusListener wsStatusListener = new WsStatusListener() {

        @Override
        public void onOpen(Response response) {
            Log.d(TAG, "WsManager-----onOpen");
            NetWorkWindowView.removeFloatView();
            nativeCallRn(WsStatus.CONNECTED);
        }

        @Override
        public void onMessage(String text) {
            Log.d(TAG, "WsManager-----onMessage");
            // A text message shows a short toast with the current time of day, formatted for the
            // device locale. The message content itself is not displayed.
            Toast.makeText(getApplicationContext(), "服务器 " + DateUtils.formatDateTime(getBaseContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onMessage(ByteString bytes) {
            Log.d(TAG, "WsManager-----onMessage");
        }

        @Override
        public void onReconnect() {
            Log.d(TAG, "WsManager-----onReconnect");
            // Reconnect reports RECONNECT (2) and puts up the warning window.
            nativeCallRn(WsStatus.RECONNECT);
            NetWorkWindowView.createFloatView(getApplicationContext());
        }

        @Override
        public void onClosing(int code, String reason) {
            Log.d(TAG, "WsManager-----onClosing");
        }

        @Override
        public void onClosed(int code, String reason) {
            Log.d(TAG, "WsManager-----onClosed");
            // A clean close reports DISCONNECTED but leaves the window as it is. Only onFailure
            // and onReconnect add the window.
            nativeCallRn(WsStatus.DISCONNECTED);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            Log.d(TAG, "WsManager-----onFailure");
            NetWorkWindowView.createFloatView(getApplicationContext());
            nativeCallRn(WsStatus.DISCONNECTED);
        }
    };

    @Override
    protected void loadJSModule() {

    }

    @Override
    public void nativeCallRn(int state) {
        // Emits {state: n} as the "ServerState" device event; for example, onOpen emits {state:
        // 1}. If React has no current context yet, the event is dropped rather than queued.
        WritableMap rnParams = Arguments.createMap();
        rnParams.putInt("state", state);
        if (getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
            getReactInstanceManager().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("ServerState", rnParams);

        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate before super.onDestroy, so the shared
        // controller stops calling back into this activity. The floating window is removed last so
        // it does not stay on screen after the activity is gone.
        WsManagerController.getInstance().removeWsListener(wsStatusListener);
        super.onDestroy();
        NetWorkWindowView.removeFloatView();
    }
}
