/*
 * Shows a web page in a tab. onCreateView pulls the web view out of its frame layout, turns off
 * refresh, registers the native bridges and JavaScript interfaces, and then loads a URL.
 * handleData resolves the message permission's key through RouterManager and falls back to
 * DEFAULT_SITE_URL when the key or the resolved URL is empty; a null function page loads nothing.
 * Results from screens opened through the page come back through onReceiveResult to the GoToBridge
 * instance that init registered.
 */
package com.telderix.bolt.fragment.root;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telderix.ares.router.bean.Router;
import com.telderix.ares.router.manager.RouterManager;
import com.telderix.ares.view.TelderixWebView;
import com.telderix.ares.view.TelderixWebViewFrameLayout;
import com.telderix.bolt.bridge.dispatch.QMExtraModule;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.bridge.appinfo.AppBridge;
import com.telderix.bolt.bridge.appinfo.ImageBridgeWidget;
import com.telderix.bolt.bridge.appinfo.ServerBridge;
import com.telderix.bolt.bridge.appinfo.SessionBridge;
import com.telderix.bolt.bridge.dispatch.GoToBridge;
import com.telderix.bolt.domain.model.Permission;
import com.telderix.bolt.fragment.BaseFragment;
import com.telderix.bolt.viewController.mainPage.bean.FunctionPage;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页，news tab
 */
public class RootMessageFragment extends BaseFragment {


    private TelderixWebView mWebView;
    private TelderixWebViewFrameLayout mTelderixWebView;
    private String currentUrl;
    private GoToBridge mGoToBridge;
    private ImageBridgeWidget mImageBridgeWidget;

    /**
     * Fallback page used when no routed URL can be resolved.
     */
    private static final String DEFAULT_SITE_URL = "https://forum.example/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_root_message, container, false);
        ButterKnife.bind(this, view);

        mTelderixWebView = (TelderixWebViewFrameLayout) view.findViewById(R.id.telderixWebView);
        mWebView = mTelderixWebView.getWebView();
        // Pull-to-refresh is turned off on the frame layout before anything is loaded.
        mTelderixWebView.enableRefresh(false);

        // init needs mWebView assigned above, since it registers handlers on it and triggers the
        // first load.
        init();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name so the analytics calls pair up.
        MobclickAgent.onPageStart("RootFindFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RootFindFragment");
    }


    @Override
    public void onDestroy() {

        // Loading is stopped before the frame layout is destroyed, and any exception is only
        // logged so super.onDestroy still runs.
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mTelderixWebView.destroy();
            }
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        super.onDestroy();


    }


    @Override
    public void onClick(View v) {

    }

    private static final String ERROR_URL = "file:///android_asset/error.html";

    /**
     * Handlers and JavaScript interfaces are added before handleData loads a page, because a
     * WebView exposes added interfaces only to pages loaded afterwards.
     */
    private void init() {
        mGoToBridge = new GoToBridge();
        mImageBridgeWidget = new ImageBridgeWidget();
        // The GoToBridge instance is kept in a field because onReceiveResult must hand results to
        // this same instance.
        mWebView.registerHandler(mGoToBridge.getBridgeWidgets());
        mWebView.registerHandler(new AppBridge().getBridgeWidgets());
        mWebView.registerHandler(mImageBridgeWidget.getBridgeWidgets());
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The page sees these objects as the global names "Session" and "Server".
        mWebView.addJavascriptInterface(new SessionBridge(), "Session");
        mWebView.addJavascriptInterface(new ServerBridge(), "Server");

        // Casts the host to RootActivity, so this fragment needs that activity as its host.
        handleData(((RootActivity) getActivity()).getCrmData());

    }

    /**
     * Only a FINISH_FOR_RESULT reply with RESULT_OK forwards its extras to mGoToBridge; other
     * request codes and cancelled results are dropped.
     */
    public void onReceiveResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case QMExtraModule.FINISH_FOR_RESULT:
                if (resultCode == Activity.RESULT_OK) {
                    mGoToBridge.setResult(data.getExtras());
                }
                break;
            default:
                break;
        }

    }

    private void handleData(FunctionPage functionPage) {
        if (functionPage != null) {
            String url = DEFAULT_SITE_URL;
            // Uses the default site unless the message permission has a non-empty url key whose
            // router resolves to a non-empty URL.
            Permission finder = functionPage.getMsgPermission();
            if (finder != null && !TextUtils.isEmpty(finder.getUrl())) {
                String key = finder.getUrl();
                Router router = RouterManager.getInstance().getRouter(key);

                url = RouterManager.getInstance().getRouterUrl(router);

                if (TextUtils.isEmpty(url)) {
                    url = DEFAULT_SITE_URL;
                }
            }
            loadUrl(url);
        }
    }


    /**
     * Records the URL in currentUrl and loads it through the frame layout rather than the inner
     * web view directly.
     */
    public void loadUrl(String url) {
        currentUrl = url;
        mTelderixWebView.loadUrl(url);

    }
}
