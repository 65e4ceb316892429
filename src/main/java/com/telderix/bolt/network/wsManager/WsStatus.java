/*
 * Shared integer codes for the WebSocket connection state, which listeners and status getters
 * compare by value, plus nested classes that pair each close code with its reason text.
 */
package com.telderix.bolt.network.wsManager;

public class WsStatus {
    /**
     * Each state value is distinct, so a single int identifies exactly one state.
     */
    public static final int CONNECTING = -1;//连接中
    public static final int DISCONNECTED = 0;//未连接
    public static final int CONNECTED = 1;//已连接
    public static final int RECONNECT = 2;//重连中
    public static final int WS_NULL = -2;//ws为空

    class CODE {
        public static final int NORMAL_CLOSE = 1000;//正常关闭
        public static final int ABNORMAL_CLOSE = 1001;//异常断开
    }

    class TIP {
        public static final String NORMAL_CLOSE = "normal close";
        public static final String ABNORMAL_CLOSE = "abnormal close";
    }

}
