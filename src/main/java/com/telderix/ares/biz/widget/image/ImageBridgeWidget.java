/*
 * Opens a single image with whatever viewer the system resolves. handle parses the JSON data into
 * PreviewBean, rejects it without urls, picks the image and starts an ACTION_VIEW intent.
 */
package com.telderix.ares.biz.widget.image;

import android.content.Intent;
import android.net.Uri;

import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.jsbridge.HandlerBridgeWidgetList;
import com.telderix.ares.utils.GsonHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * biz.util.previewImage：用系统的图片查看器打开 current（没有时为第一张）
 */
public class ImageBridgeWidget extends HandlerBridgeWidgetList {
    private static final String PREVIEW_IMAGE = "biz.util.previewImage";

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{PREVIEW_IMAGE};
    }

    /** qm.config looks addWidget up on the widget's own class */
    @Override
    public BridgeWidget addWidget(String methodName) {
        return super.addWidget(methodName);
    }

    @Override
    protected void handle(String methodName, String data, WebView webView, CallBackFunction function) {
        // A missing bean, a null array and an empty array all end with PARAM_ERROR and no intent.
        PreviewBean bean = GsonHelper.getInstance().fromJson(data, PreviewBean.class);
        if (bean == null || bean.urls == null || bean.urls.length == 0) {
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
            return;
        }
        // With urls ["a.jpg", "b.jpg"] and no current, a.jpg is opened; current is used as given
        // even when it is not in urls.
        String current = bean.current != null ? bean.current : bean.urls[0];
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(current), "image/*");
        webView.getContext().startActivity(intent);
        // Success is reported right after the activity is started, so it reflects the launch, not
        // the viewing.
        function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessEmpty());
    }

    private class PreviewBean extends BaseBridgeBean {
        private String[] urls;
        private String current;
    }
}
