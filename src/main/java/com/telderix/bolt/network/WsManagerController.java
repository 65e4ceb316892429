/*
 * Process-wide owner of a single websocket connection that passes its events on to registered
 * listeners. onStartConnect stops any existing WsManager, builds an OkHttp client with 15-second
 * pings and retry on connection failure, and installs one status listener. That listener forwards
 * each event to every entry in mListeners at that moment. Listeners can be added before or after
 * connecting, because the list is read on each event. The status, send and running checks treat a
 * null manager as not connected, and onDestory stops the connection and drops the manager.
 */
package com.telderix.bolt.network;

import android.content.Context;

import com.telderix.bolt.network.wsManager.WsManager;
import com.telderix.bolt.network.wsManager.WsStatusListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

public class WsManagerController {

    private  ArrayList<WsStatusListener> mListeners;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static WsManagerController wsManagerController = new WsManagerController();

    private WsManager wsManager;

    private WsManagerController(){
        mListeners = new ArrayList<>();
    }

    public static WsManagerController getInstance(){
        return wsManagerController;
    }

    /**
     * 添加websocket监听回调
     * @param wsStatusListener
     */
    public void addWsListener(WsStatusListener wsStatusListener){
        // Adding the same listener twice is ignored, so it is not called twice per event; removal
        // matches by equals.
        if(!mListeners.contains(wsStatusListener)){
            mListeners.add(wsStatusListener);
        }
    }

    public void removeWsListener(WsStatusListener wsStatusListener){
        mListeners.remove(wsStatusListener);
    }

    /**
     * 建立连接
     * @param wsUrl
     */
    public void onStartConnect(Context context, String wsUrl) {
        // Stopping the previous manager first keeps two sockets from reporting into the same
        // listener list.
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }

        OkHttpClient client = new OkHttpClient().newBuilder()
                .pingInterval(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        wsManager = new WsManager.Builder(context)
                .client(client)
                .needReconnect(true)
                .wsUrl(wsUrl)
                .build();

        wsManager.setWsStatusListener(new WsStatusListener() {
            @Override
            public void onOpen(Response response) {
                for (WsStatusListener listener:mListeners)
                    listener.onOpen(response);
            }

            @Override
            public void onMessage(String text) {
                for (WsStatusListener listener:mListeners)
                    listener.onMessage(text);
            }

            @Override
            public void onMessage(ByteString bytes) {
                for (WsStatusListener listener:mListeners)
                    listener.onMessage(bytes);
            }

            @Override
            public void onReconnect() {
                for (WsStatusListener listener:mListeners)
                    listener.onReconnect();
            }

            @Override
            public void onClosing(int code, String reason) {
                for (WsStatusListener listener:mListeners)
                    listener.onClosing(code,reason);
            }

            @Override
            public void onClosed(int code, String reason) {
                for (WsStatusListener listener:mListeners)
                    listener.onClosed(code,reason);
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                for (WsStatusListener listener:mListeners)
                    listener.onFailure(t,response);
            }
        });
        wsManager.startConnect();

    }

    /**
     * 通过okhttp连接状态
     * @return
     */
    public int getCurrentStatus() {
        // Reports 1 when there is no manager; otherwise it passes through the manager's own status
        // code.
        return wsManager == null ? 1 : wsManager.getCurrentStatus();
    }


    /**
     * 发送消息
     * @param msg
     * @return
     */
    public boolean sendMessage(String msg) {
        // Returns false when there is no manager or it is not connected, so the manager's
        // sendMessage runs only when isWsConnected is true.
        return wsManager != null && wsManager.isWsConnected() && wsManager.sendMessage(msg);
    }

    /**
     * 是否在运行
     * @return
     */
    public boolean isRunning() {
        // True from onStartConnect until onDestory, whether or not the socket is actually open.
        return wsManager != null;
    }

    /**
     * 销毁ws
     */
    public void onDestory() {
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
    }


}
