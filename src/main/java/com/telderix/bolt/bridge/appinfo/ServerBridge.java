/*
 * Lets page JavaScript read the current environment id, scene name and project id; each value is
 * fetched afresh on every call.
 */
package com.telderix.bolt.bridge.appinfo;

import android.webkit.JavascriptInterface;

import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;

public class ServerBridge {

    @JavascriptInterface
    public String getEnvId(){
       return AppConfig.getEnvId();
    }
    @JavascriptInterface
    public String getSceneName(){
        return AppConfig.getSceneName();
    }

    @JavascriptInterface
    public int getPid(){
        return CustomApplication.getInstance().getProjectId();
    }
}
