/*
 * Two tables link the page to native code. mHandlers maps call names to handlers registered from
 * widgets, and mResponseCallbacks keeps native callbacks, under generated ids, until the page
 * answers. Page calls arrive through the JavaScript interface and are posted to the main thread,
 * where the handler runs; its reply goes back by evaluating _handleResponse. Native messages
 * travel the other way through _handleMessageFromNative, and the page's answers return through
 * response.
 */
package com.telderix.ares.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.telderix.ares.douban.io.AssetFileReader;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.jsbridge.WebViewJavascriptBridge;
import com.telderix.ares.utils.L;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 容器的 WebView：页面经 window.WebViewJavascriptBridge.callHandler(name, data, callback) 调用注册的原生处理器，
 * 处理器的回答回到页面的 callback；原生经 send 发消息给页面。
 * 页面一侧的脚本是 assets 中的 WebViewJavascriptBridge.js，页面加载完时注入，经 TelderixBridge 接口与这里通信。
 */
public class TelderixWebView extends WebView implements WebViewJavascriptBridge {
    public static final String BRIDGE_INTERFACE = "TelderixBridge";
    private static final String BRIDGE_SCRIPT = "WebViewJavascriptBridge.js";
    /**
     * Keyed by handler name, so registering the same name again replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> mHandlers = new HashMap<String, BridgeHandler>();
    /**
     * Each entry is removed when the page answers with its id.
     */
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<String, CallBackFunction>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counter for callback ids, which are unique within this view. For example, the third send
     * with a callback uses java_cb_3.
     */
    private long mUniqueId;

    public TelderixWebView(Context context) {
        super(context);
        init();
    }

    public TelderixWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TelderixWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The bridge script and pages need JavaScript, and DOM storage is needed for pages that
        // use localStorage.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new TelderixWebViewClient());
        setWebChromeClient(new TelderixWebChromeClient());
        // The injected script calls the object registered under this name, so the name and the
        // script must agree.
        addJavascriptInterface(new BridgeInterface(), BRIDGE_INTERFACE);
    }

    public void registerHandler(BridgeWidget bridgeWidget) {
        if (bridgeWidget != null) {
            // getHandler receives this view, so each handler is bound to this WebView.
            mHandlers.put(bridgeWidget.getHandlerName(), bridgeWidget.getHandler(this));
        }
    }

    public void registerHandler(ArrayList<BridgeWidget> bridgeWidgets) {
        for (BridgeWidget bridgeWidget : bridgeWidgets) {
            registerHandler(bridgeWidget);
        }
    }

    /**
     * 注入页面一侧的桥脚本，页面已有时脚本自己跳过
     */
    public void injectBridge() {
        evaluateJavascript(AssetFileReader.readAssetFile(BRIDGE_SCRIPT, getContext()), null);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        // An empty id tells the page that no answer is wanted.
        String callbackId = "";
        if (responseCallback != null) {
            callbackId = "java_cb_" + (++mUniqueId);
            mResponseCallbacks.put(callbackId, responseCallback);
        }
        // JSONObject.quote turns both strings into quoted, escaped JavaScript string literals, so
        // quotes or newlines in data cannot break the script.
        dispatch("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(data) + ","
                + JSONObject.quote(callbackId) + ")");
    }

    private void dispatch(final String script) {
        // Posting keeps evaluation on the main thread, whatever thread calls send.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * 页面调用的接口，在 JavaScript 线程上被调，转到主线程处理
     */
    private class BridgeInterface {

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A name with no registered handler is only logged, and the page's callback is
                    // never called.
                    BridgeHandler handler = mHandlers.get(handlerName);
                    if (handler == null) {
                        L.e("no handler for " + handlerName);
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            // When the page omits or empties callbackId it wants no answer, so
                            // nothing is sent back. Otherwise every call a handler makes here is
                            // dispatched to the page.
                            if (callbackId != null && callbackId.length() > 0) {
                                dispatch("WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId) + ","
                                        + JSONObject.quote(response) + ")");
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // remove lets each id be answered only once; a repeated or unknown id is
                    // ignored.
                    CallBackFunction function = mResponseCallbacks.remove(callbackId);
                    if (function != null) {
                        function.onCallBack(data);
                    }
                }
            });
        }
    }
}
