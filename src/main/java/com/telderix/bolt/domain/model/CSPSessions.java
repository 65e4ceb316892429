/*
 * Customer-service session list; content is null when absent, and each entry holds only a channel
 * id and a shop id.
 */
package com.telderix.bolt.domain.model;

import java.util.ArrayList;

/**
 * 客服会话
 */
public class CSPSessions {
    private ArrayList<CSPSession> content;

    public ArrayList<CSPSession> getContent() {
        return content;
    }

    public static class CSPSession {
        private String channelId;
        private String shopId;

        public String getChannelId() {
            return channelId;
        }

        public String getShopId() {
            return shopId;
        }
    }
}
