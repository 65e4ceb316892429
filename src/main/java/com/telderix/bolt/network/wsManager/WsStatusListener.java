/*
 * Callback base with empty default methods, so a subclass overrides only the events it needs;
 * WsManager invokes all of them on the main thread.
 */
package com.telderix.bolt.network.wsManager;

import okhttp3.Response;
import okio.ByteString;

/**
 * 长连接的状态回调
 */
public abstract class WsStatusListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    public void onReconnect() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
