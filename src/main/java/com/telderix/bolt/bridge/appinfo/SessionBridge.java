/*
 * Lets page JavaScript read the current session id, fetched from AppConfig on each call.
 */
package com.telderix.bolt.bridge.appinfo;

import android.webkit.JavascriptInterface;

import com.telderix.bolt.base.AppConfig;

public class SessionBridge {

    @JavascriptInterface
    public String getSession(){
        return AppConfig.getSessionId();
    }
}
