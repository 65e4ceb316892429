/*
 * Serves the biz.util.share call. handle parses the page's JSON only to check that a url is
 * present. It then passes the unparsed JSON string to Share.show, whose item listener wraps the
 * chosen item in ShareType and sends it back to the page. If the JSON parses to null or the url is
 * missing or empty, the page gets PARAM_ERROR at once and no panel is shown.
 */
package com.telderix.ares.biz.widget.share;

import android.text.TextUtils;

import com.telderix.ares.biz.widget.share.bean.ShareInfo;
import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.jsbridge.HandlerBridgeWidgetList;
import com.telderix.ares.utils.GsonHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * biz.util.share：以 {title, content, url} 打开分享面板，选中的一项以 {type} 回给页面
 */
public class ShareBridgeWidget extends HandlerBridgeWidgetList {
    private static final String SHARE = "biz.util.share";

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{SHARE};
    }

    /** qm.config looks addWidget up on the widget's own class */
    @Override
    public BridgeWidget addWidget(String methodName) {
        return super.addWidget(methodName);
    }

    @Override
    protected void handle(String methodName, String data, WebView webView, final CallBackFunction function) {
        ShareInfo shareInfo = GsonHelper.getInstance().fromJson(data, ShareInfo.class);
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getUrl())) {
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
            return;
        }
        // Share.show receives the raw data string, not shareInfo, so any fields besides title,
        // content and url are passed along as the page sent them.
        Share.show(webView.getContext(), data, new Share.OnShareItemClickListener() {
            @Override
            public void onClick(String content) {
                // Each click sends one success reply, and the page's callback reads the clicked
                // item's string under the key type.
                function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new ShareType(content)));
            }
        });
    }

    private class ShareType extends BaseBridgeBean {
        private String type;

        ShareType(String type) {
            this.type = type;
        }
    }
}
