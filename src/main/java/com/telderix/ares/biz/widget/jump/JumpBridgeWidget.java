/*
 * Opens a URI from the page through an ACTION_VIEW intent. handle parses the JSON data once, picks
 * the field that fits the method name, adds any params as string extras and then starts the
 * activity. Both a missing target and a launch that no activity can handle are reported as errors
 * to the callback.
 */
package com.telderix.ares.biz.widget.jump;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.jsbridge.HandlerBridgeWidgetList;
import com.telderix.ares.utils.GsonHelper;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * biz.util.open：按 name（一个 uri）打开页面，params 作为附加参数；
 * biz.util.openLink：用浏览器打开 url
 */
public class JumpBridgeWidget extends HandlerBridgeWidgetList {
    private static final String OPEN = "biz.util.open";
    private static final String OPEN_LINK = "biz.util.openLink";

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{OPEN, OPEN_LINK};
    }

    /** qm.config looks addWidget up on the widget's own class */
    @Override
    public BridgeWidget addWidget(String methodName) {
        return super.addWidget(methodName);
    }

    @Override
    protected void handle(String methodName, String data, WebView webView, CallBackFunction function) {
        JumpBean bean = GsonHelper.getInstance().fromJson(data, JumpBean.class);
        // open reads name; openLink, and any other method name, reads url.
        String target = bean == null ? null : OPEN.equals(methodName) ? bean.name : bean.url;
        // isEmpty covers both null and "", and a non-empty target also proves bean is non-null
        // before params is read below.
        if (TextUtils.isEmpty(target)) {
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        // Params are attached for both methods, each entry as a string extra under its own key.
        if (bean.params != null) {
            for (Map.Entry<String, String> entry : bean.params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        try {
            webView.getContext().startActivity(intent);
            function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessEmpty());
        } catch (ActivityNotFoundException e) {
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.DEFAULT_ERROR));
        }
    }

    private class JumpBean extends BaseBridgeBean {
        private String name;
        private String url;
        private Map<String, String> params;
    }
}
