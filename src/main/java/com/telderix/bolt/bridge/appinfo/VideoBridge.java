/*
 * Lets page JavaScript make every video element in the wrapped web view play, by injecting a
 * script that calls play on each one.
 */
package com.telderix.bolt.bridge.appinfo;

import android.webkit.JavascriptInterface;

import com.telderix.ares.view.TelderixWebView;

public class VideoBridge {

    private TelderixWebView telderixWebView;

    public VideoBridge(TelderixWebView telderixWebView) {
        this.telderixWebView = telderixWebView;
    }

    //重播
    @JavascriptInterface
    public void replayVideo() {
        // Does nothing when built with a null view.
        if (telderixWebView != null) {
            telderixWebView.loadUrl("javascript:(function() { var videos = document.querySelectorAll('video'); for(var i=videos.length-1;i >= 0;i--){videos[i].play();}})()");
        }
    }
}
