/*
 * Injects the bridge script once a TelderixWebView reports full progress. Any other WebView gets
 * only the default behaviour.
 */
package com.telderix.ares.view;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 页面加载完成时注入 JS 桥
 */
public class TelderixWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100 && view instanceof TelderixWebView) {
            ((TelderixWebView) view).injectBridge();
        }
    }
}
