/*
 * Hosts the app's H5 pages in a TelderixWebView. onCreate registers the bridge handlers and the
 * Session and Server JavaScript objects before loading intent_url, so the first page can use them.
 * The navigation and image bridges are kept as fields because activity results and permission
 * answers are later forwarded to them. Back steps through web history before closing, and
 * destruction unregisters the activity and tears down the view.
 */
package com.telderix.bolt.viewController.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telderix.ares.AresActivity;
import com.telderix.ares.biz.widget.config.ConfigBridgeWidget;
import com.telderix.ares.view.TelderixWebView;
import com.telderix.bolt.bridge.dispatch.QMExtraModule;
import com.telderix.bolt.R;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.bridge.appinfo.AppBridge;
import com.telderix.bolt.bridge.appinfo.ImageBridgeWidget;
import com.telderix.bolt.bridge.appinfo.ServerBridge;
import com.telderix.bolt.bridge.appinfo.SessionBridge;
import com.telderix.bolt.bridge.dispatch.GoToBridge;

/**
 * 应用的 H5 页面：打开 intent_url，注册页面可调的桥；actionbar 为 false 时不显示导航栏
 */
public class WebViewActivity extends AresActivity {
    protected TelderixWebView webView;
    private final GoToBridge mGoToBridge = new GoToBridge();
    private final ImageBridgeWidget mImageBridgeWidget = new ImageBridgeWidget();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The actionbar extra defaults to true, so the bar is hidden only when a caller passes
        // false explicitly.
        if (!getIntent().getBooleanExtra("actionbar", true) && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        webView = (TelderixWebView) findViewById(R.id.webView);
        webView.registerHandler(new ConfigBridgeWidget().getBridgeWidgets());
        webView.registerHandler(mGoToBridge.getBridgeWidgets());
        webView.registerHandler(new AppBridge().getBridgeWidgets());
        webView.registerHandler(mImageBridgeWidget.getBridgeWidgets());
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.addJavascriptInterface(new SessionBridge(), "Session");
        webView.addJavascriptInterface(new ServerBridge(), "Server");
        String url = getIntent().getStringExtra("intent_url");
        // With no intent_url the view stays blank and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        CustomApplication.getInstance().addActivity(this);
    }

    /**
     * 打开的页面用 extra.setResult 回的结果，交给打开它的页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that came back OK with an intent under FINISH_FOR_RESULT are relayed;
        // cancelled or empty results are dropped.
        if (requestCode == QMExtraModule.FINISH_FOR_RESULT && resultCode == Activity.RESULT_OK && data != null) {
            mGoToBridge.setResult(data.getExtras());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mImageBridgeWidget.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onBackMonitor() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the application's list here pairs with the addActivity call at the end of
        // onCreate, and happens before the web view is destroyed.
        CustomApplication.getInstance().removeActivity(this);
        webView.destroy();
        super.onDestroy();
    }
}
