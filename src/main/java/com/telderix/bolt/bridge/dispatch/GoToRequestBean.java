/*
 * Route request read from JSON: a route key and its parameter map, both null when absent.
 */
package com.telderix.bolt.bridge.dispatch;

import java.util.Map;

/**
 * 页面要打开的路由：键与参数
 */
public class GoToRequestBean {
    private String key;
    private Map<String, Object> value;

    public String getKey() {
        return key;
    }

    public Map<String, Object> getValue() {
        return value;
    }
}
