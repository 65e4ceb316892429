/*
 * A web view that tries to start every video element on a page once that page finishes loading.
 * Each constructor runs the superclass setup and then setClient. setClient installs a
 * WebViewClient whose onPageFinished injects a script calling play() on every video tag, plus a
 * TelderixWebChromeClient. setUrlPath only loads the given address.
 */
package com.telderix.bolt.rn.RNPackages.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telderix.ares.view.TelderixWebChromeClient;
import com.telderix.ares.view.TelderixWebView;
import com.telderix.bolt.util.L;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class VideoAutoPlayWebView extends TelderixWebView {
    public VideoAutoPlayWebView(Context context) {
        super(context);
        setClient();
    }


    public VideoAutoPlayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClient();
    }

    public VideoAutoPlayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClient();
    }


    /**
     * Called from the React prop setter; every call starts a new page load.
     */
    public void setUrlPath(String url) {
        loadUrl(url);
    }


    /**
     * Public, so calling it again replaces both clients with fresh ones.
     */
    public void setClient() {
        L.d("setClient");
        setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page load, including navigation inside the view, and
                // loops over all video tags present at that moment.
                loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");

            }
        });
        setWebChromeClient(new TelderixWebChromeClient() {
        });
    }
}
