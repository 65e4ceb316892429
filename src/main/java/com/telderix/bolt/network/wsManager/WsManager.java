/*
 * Owns one OkHttp WebSocket to a fixed URL, tracks its state in a synchronized status field, and
 * forwards each socket event to an optional WsStatusListener on the main thread. After a failure
 * it schedules a reconnect on the main handler, with a delay growing two seconds per attempt up to
 * one minute, unless reconnecting is off or stopConnect was called. startConnect clears the
 * manual-close flag and connects; stopConnect sets it, cancels any pending reconnect and closes
 * the socket. Instances come only from Builder.
 */
package com.telderix.bolt.network.wsManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * 长连接：连上、收发消息，断开后按次数递增的间隔重连
 */
public class WsManager implements IWsManager {
    /**
     * The step added to the delay per failed attempt; the delay is reconnectCount times this.
     */
    private static final long RECONNECT_INTERVAL = 2000;
    /**
     * Upper bound on the delay; at reconnectCount 30 the product is 30 × 2000 = 60000, and it
     * stays there for later attempts.
     */
    private static final long RECONNECT_MAX_TIME = 60000;
    private final String wsUrl;
    private final OkHttpClient mOkHttpClient;
    private final boolean isNeedReconnect;
    /**
     * OkHttp calls the WebSocketListener on its own threads, so listener callbacks and reconnects
     * are posted here to run on the main thread.
     */
    private final Handler wsMainHandler = new Handler(Looper.getMainLooper());
    private WebSocket mWebSocket;
    private WsStatusListener wsStatusListener;
    private int mCurrentStatus = WsStatus.DISCONNECTED;
    /**
     * tryReconnect reads this so a close requested through stopConnect is not followed by a new
     * connection.
     */
    private boolean isManualClose = false;
    /**
     * Reset to zero on each successful open, so the first failure after that retries with no
     * delay.
     */
    private int reconnectCount = 0;

    /**
     * A single shared instance, so stopConnect can cancel a pending retry with removeCallbacks; it
     * notifies the listener first, then connects again.
     */
    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (wsStatusListener != null) {
                wsStatusListener.onReconnect();
            }
            buildConnect();
        }
    };

    private final WebSocketListener mWebSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            // mWebSocket is assigned only here and not from newWebSocket, so it stays null until
            // the first open and sendMessage returns false until then.
            mWebSocket = webSocket;
            // The status is updated on OkHttp's thread before the listener hears about the open on
            // the main thread.
            setCurrentStatus(WsStatus.CONNECTED);
            reconnectCount = 0;
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onOpen(response);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onMessage(text);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onMessage(bytes);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onClosing(code, reason);
                    }
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            // A close reported here does not call tryReconnect; only onFailure leads to a retry.
            setCurrentStatus(WsStatus.DISCONNECTED);
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onClosed(code, reason);
                    }
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            setCurrentStatus(WsStatus.DISCONNECTED);
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onFailure(t, response);
                    }
                    // Runs on the main thread after the listener, the same thread where
                    // stopConnect removes the pending runnable.
                    tryReconnect();
                }
            });
        }
    };

    private WsManager(Builder builder) {
        wsUrl = builder.wsUrl;
        isNeedReconnect = builder.needReconnect;
        // A client passed to the builder is reused; otherwise this manager makes its own.
        mOkHttpClient = builder.mOkHttpClient != null ? builder.mOkHttpClient : new OkHttpClient();
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    @Override
    public WebSocket getWebSocket() {
        return mWebSocket;
    }

    @Override
    public synchronized boolean isWsConnected() {
        // Status is written from OkHttp threads and read from the main thread, so every access
        // goes through this object's lock.
        return mCurrentStatus == WsStatus.CONNECTED;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.mCurrentStatus = currentStatus;
    }

    @Override
    public void startConnect() {
        isManualClose = false;
        buildConnect();
    }

    @Override
    public void stopConnect() {
        // Set before closing, so a failure reported during the close does not schedule a
        // reconnect.
        isManualClose = true;
        wsMainHandler.removeCallbacks(reconnectRunnable);
        if (mWebSocket != null) {
            mWebSocket.close(WsStatus.CODE.NORMAL_CLOSE, WsStatus.TIP.NORMAL_CLOSE);
        }
        // Marked disconnected at once, without waiting for onClosed to arrive.
        setCurrentStatus(WsStatus.DISCONNECTED);
    }

    private void tryReconnect() {
        if (!isNeedReconnect || isManualClose) {
            return;
        }
        setCurrentStatus(WsStatus.RECONNECT);
        // Example: the third failure in a row finds reconnectCount at 2, giving 2 × 2000 = 4000
        // ms; the first finds 0 and retries at once.
        long delay = Math.min(reconnectCount * RECONNECT_INTERVAL, RECONNECT_MAX_TIME);
        wsMainHandler.postDelayed(reconnectRunnable, delay);
        reconnectCount++;
    }

    private synchronized void buildConnect() {
        // Only a CONNECTED status stops a new attempt, so a retry that fires after a fresh open
        // does not start a second socket.
        if (isWsConnected()) {
            return;
        }
        setCurrentStatus(WsStatus.CONNECTING);
        mOkHttpClient.newWebSocket(new Request.Builder().url(wsUrl).build(), mWebSocketListener);
    }

    @Override
    public boolean sendMessage(String msg) {
        // Returns false without sending unless a socket exists and the status is CONNECTED;
        // otherwise it returns OkHttp's send result, which is false once the socket is closing or
        // its outgoing queue is full.
        return mWebSocket != null && isWsConnected() && mWebSocket.send(msg);
    }

    @Override
    public boolean sendMessage(ByteString msg) {
        return mWebSocket != null && isWsConnected() && mWebSocket.send(msg);
    }

    public static final class Builder {
        private String wsUrl;
        /**
         * Reconnecting stays on unless needReconnect(false) is called.
         */
        private boolean needReconnect = true;
        private OkHttpClient mOkHttpClient;

        public Builder(Context val) {
        }

        public Builder wsUrl(String val) {
            wsUrl = val;
            return this;
        }

        public Builder client(OkHttpClient val) {
            mOkHttpClient = val;
            return this;
        }

        public Builder needReconnect(boolean val) {
            needReconnect = val;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
