package com.telderix.bolt.network.wsManager;

import okhttp3.WebSocket;

import okio.ByteString;

/**
 * Contract for a WebSocket connection manager; status values returned and accepted here are the
 * WsStatus constants.
 */
interface IWsManager {

    /**
     * 开启WebSocket 连接
     */
    void startConnect();

    /**
     * 关闭WebSocket
     */
    void stopConnect();

    /**
     * 当前的连接状态
     *
     * @return
     */
    boolean isWsConnected();

    /**
     * 获取连接状态
     * @return
     */
    int getCurrentStatus();

    /**
     * Overwrites the state reported by getCurrentStatus and isWsConnected.
     */
    void setCurrentStatus(int currentStatus);

    /**
     * 发送消息
     *
     * @param msg String类型
     * @return
     */
    boolean sendMessage(String msg);

    /**
     * 发送消息
     *
     * @param msg ByteString 类型
     * @return
     */
    boolean sendMessage(ByteString msg);

    /**
     * 获取WebSocket对象
     */
    WebSocket getWebSocket();

}
