/*
 * Shows a long, centered toast with the payload's text for the toast bridge call, optionally with
 * an error or success image placed before the text. The handler parses the payload into a
 * ToastBrideBean, calls showToast and answers the page right away, without waiting for the toast
 * to appear or finish.
 */
package com.telderix.ares.biz.widget.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telderix.ares.R;
import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.BridgeWidgetList;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.utils.GsonHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * <pre>
 * 使用
 *     toast.show({
 *     text:"提示文字",
 *     callback：自己选择是否要callback
 *     });
 * </pre>
 */
public class ToastBridgeWidget extends BridgeWidgetList {
    public static final String SHOW_TOAST = "device.notification.toast";

    @Override
    public String[] onSaveMethodNames() {
        String[] methodNames = {
                SHOW_TOAST
        };
        return methodNames;
    }

    @Override
    public BridgeWidget addWidget(final String methodName) {
        // The same widget is returned for whatever name is passed, because SHOW_TOAST is the only
        // registered name.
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
                        try {
                            ToastBrideBean toastBrideBean = GsonHelper.getInstance().fromJson(data, ToastBrideBean.class);
                            if (toastBrideBean != null) {
                                showToast(webView, toastBrideBean);
                                // Success is reported even when showToast displays nothing because
                                // the text is empty.
                                function.onCallBack(CallBackResponseGenerator
                                        .getInstance().getSuccessEmpty());
                            } else {
                                function.onCallBack(CallBackResponseGenerator
                                        .getInstance().getError(ErrorCode.PARAM_ERROR));
                            }
                        } catch (Exception e) {
                            // Any exception, whether from parsing or from building the toast,
                            // answers PARAM_FORMAT_ERROR, and unlike the other widgets here
                            // nothing is printed.
                            function.onCallBack(CallBackResponseGenerator
                                    .getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
                        }
                    }
                };
            }
        };
    }

    private void showToast(WebView webView, ToastBrideBean toastBrideBean) {
        // A null or empty text shows no toast at all, with or without an icon.
        if (!TextUtils.isEmpty(toastBrideBean.getText())) {
            Toast toast = Toast.makeText(webView.getContext(), toastBrideBean.getText(), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            if (toastBrideBean.getIcon() != null) {
                // The layout is inflated against the WebView only to get layout parameters and is
                // not attached to it; it is added to the toast's own view below instead.
                View layout = LayoutInflater.from(webView.getContext()).inflate(R.layout.load, webView, false);
                // This cast relies on the default view from makeText being a LinearLayout that
                // already holds the text.
                LinearLayout linearLayout = (LinearLayout) toast.getView();
                ImageView tipImage = (ImageView) layout.findViewById(R.id.imgTip);
                // Matching ignores case, so "Error" and "ERROR" both pick the error image. Any
                // other icon value inflates the layout but adds no image.
                if (toastBrideBean.getIcon().equalsIgnoreCase("error")) {
                    tipImage.setImageResource(R.drawable.error);
                    linearLayout.addView(layout, 0);//添加图片跟文字，若要换位置则更改0 、 1的值
                } else if (toastBrideBean.getIcon().equalsIgnoreCase("success")) {
                    tipImage.setImageResource(R.drawable.success);
                    linearLayout.addView(layout, 0);//添加图片跟文字，若要换位置则更改0 、 1的值
                }
            }

            toast.show();
        }
    }

    /**
     * Gson target for the toast payload. showToast reads only text and icon, so duration and delay
     * do not change the toast, which always uses LENGTH_LONG.
     */
    class ToastBrideBean extends BaseBridgeBean {
        private String text;
        private String icon;
        private int duration;
        private int delay;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }
    }
}
