/*
 * Loads the intent's data URI into a JavaScript-enabled web view; when there is no data, the view
 * stays empty.
 */
package com.telderix.hardwarekit.sunmi.dsd;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.telderix.sunmi.R;

/**
 * 商米副屏：全屏网页
 */
public class DsdWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qmhand_webview);
        WebView webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled before loadUrl so that the first page's scripts run.
        webView.getSettings().setJavaScriptEnabled(true);
        if (getIntent().getDataString() != null) {
            webView.loadUrl(getIntent().getDataString());
        }
    }
}
