/*
 * Registers one JS bridge method, biz.app.info. The list reports that name, addWidget builds a
 * widget bound to it, and the handler built for a WebView replies with the app version name and
 * code, the environment id, and the current store id and name, wrapped as a success response.
 */
package com.telderix.bolt.bridge.appinfo;

import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.BridgeWidgetList;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.util.AppUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * biz.app.info：应用版本、环境与当前门店
 */
public class AppBridge extends BridgeWidgetList {
    private static final String APP_INFO = "biz.app.info";

    @Override
    public String[] onSaveMethodNames() {
        // Every name listed here gets the same info handler from addWidget, which does not check
        // the name.
        return new String[]{APP_INFO};
    }

    @Override
    public BridgeWidget addWidget(final String methodName) {
        return new BridgeWidget() {
            @Override
            public String getHandlerName() {
                return methodName;
            }

            @Override
            public BridgeHandler getHandler(final WebView webView) {
                return new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Built fresh on each call, so the reply carries the store and environment
                        // held in AppConfig at that moment.
                        Map<String, Object> info = new HashMap<String, Object>();
                        info.put("versionName", AppUtils.getVersionName(webView.getContext()));
                        info.put("versionCode", AppUtils.getVersionCode(webView.getContext()));
                        info.put("envId", AppConfig.getEnvId());
                        info.put("storeId", AppConfig.getStoreId());
                        info.put("storeName", AppConfig.getStoreName());
                        function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(info));
                    }
                };
            }
        };
    }
}
