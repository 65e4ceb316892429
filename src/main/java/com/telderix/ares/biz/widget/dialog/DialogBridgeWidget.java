/*
 * Serves web-page bridge calls for alert, confirm and prompt dialogs and for vibration. addWidget
 * hands out one BridgeWidget per registered method name. The dialog handlers pass the JSON payload
 * to analysisData, which parses it into a Message, stamps it with the method name and asks
 * renderDialog to build an AlertDialog on the WebView's Activity. Each dialog answers the page's
 * callback with a DialogResponse carrying the chosen button index, plus the typed text for
 * prompts. Vibration goes through analysisVibrate, which looks up a Vibrator on its first call and
 * keeps it on the instance.
 */
package com.telderix.ares.biz.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.EditText;

import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.biz.widget.dialog.bean.DialogResponse;
import com.telderix.ares.biz.widget.dialog.bean.VibrateBridgeBean;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.BridgeWidgetList;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.utils.GsonHelper;
import com.telderix.ares.utils.L;
import com.tencent.smtt.sdk.WebView;

/**
 * <pre>
 * 设备
 *     device.notification.alert: 显示一个警告框。
 *     device.notification.confirm: 显示一个确认框。
 *     device.notification.prompt: 显示一个可输入的提示框。
 * 备注：
 *     显示警告(alert is:{message:"消息内容",title:"提示",buttonName:"按钮名称",callback})
 *     显示确认(alert confirm:{message:"消息内容",title:"提示",buttonLabels:["取消","确定"],callback})
 *     显示输入框(alert prompt:{message:"消息内容",title:"提示",buttonLabels:["取消","确定"],callback})
 * </pre>
 */
public class DialogBridgeWidget extends BridgeWidgetList {
    /**
     * These method names are called by the page, and each one is also the type that analysisData
     * stamps onto a Message and that renderDialog switches on.
     */
    public static final String ALERT = "device.notification.alert";
    public static final String CONFIRM = "device.notification.confirm";
    public static final String PROMPT = "device.notification.prompt";

    //震动
    public static final String VIBRATE = "device.notification.vibrate";

    /**
     * This flag is static, so every instance shares it; renderDialog sets it to true whenever a
     * dialog is shown, and nothing in this class sets it back to false.
     */
    public static boolean sShowing = false;
    /**
     * Fetched from the context of the first vibrate call's WebView and then reused by this
     * instance for every later call.
     */
    private Vibrator vibrator;

    @Override
    public String[] onSaveMethodNames() {
        // All four names are registered, and addWidget has a case for each of them.
        String[] methodNames = {
                ALERT,
                CONFIRM,
                PROMPT,
                VIBRATE
        };
        return methodNames;
    }

    @Override
    public BridgeWidget addWidget(final String methodName) {
        BridgeWidget widget = null;
        // The three dialog names share one handler shape that differs only in the captured name; a
        // name outside the four cases leaves widget null.
        switch (methodName) {
            case ALERT:
            case CONFIRM:
            case PROMPT:
                widget = new BridgeWidget() {
                    @Override
                    public String getHandlerName() {
                        return methodName;
                    }

                    @Override
                    public BridgeHandler getHandler(final WebView webView) {
                        return new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // getHandlerName() returns the captured method name, which tells
                                // the parsed Message which kind of dialog to build.
                                analysisData(data, function, webView, getHandlerName());
                            }
                        };
                    }
                };
                break;

            case VIBRATE:
                widget = new BridgeWidget() {
                    @Override
                    public String getHandlerName() {
                        return methodName;
                    }

                    @Override
                    public BridgeHandler getHandler(final WebView webView) {
                        return new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                analysisVibrate(data, function, webView);
                            }
                        };
                    }
                };
                break;
        }
        return widget;
    }


    /**
     * Failures map to three distinct codes: a payload that parses to null gives PARAM_ERROR, a
     * refused dialog gives DEFAULT_ERROR, and any exception from parsing or from building the
     * dialog gives PARAM_FORMAT_ERROR. On success the page hears back only when the user closes
     * the dialog.
     */
    private void analysisData(String data, CallBackFunction function, WebView webView, String type) {
        L.d("alert alert");
        try {
            Message message = GsonHelper.getInstance().fromJson(data, Message.class);
            if (message != null) {
                // The type comes from the registered method name rather than from the payload, so
                // any type key sent in the JSON is replaced here.
                message.setType(type);
                // A finishing page shows no dialog, which the page is told.
                if (!renderDialog(message, function, webView.getContext())) {
                    function.onCallBack(CallBackResponseGenerator
                            .getInstance().getError(ErrorCode.DEFAULT_ERROR));
                }
            } else {
                function.onCallBack(CallBackResponseGenerator
                        .getInstance().getError(ErrorCode.PARAM_ERROR));
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(CallBackResponseGenerator
                    .getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
        }
    }

    /**
     * A null bean reports PARAM_ERROR and does not vibrate.
     */
    private void analysisVibrate(String data, CallBackFunction function, WebView webView) {
        try {
            VibrateBridgeBean vibrateBridgeBean = GsonHelper.getInstance().fromJson(data, VibrateBridgeBean.class);
            // This 200 is overwritten whenever the bean is non-null, so the fallback that takes
            // effect is the one at the vibrate call.
            long delay = 200;
            if (vibrateBridgeBean != null) {
                delay = vibrateBridgeBean.getDuration();
            } else {
                function.onCallBack(CallBackResponseGenerator
                        .getInstance().getError(ErrorCode.PARAM_ERROR));
                return;
            }
            // After the first lookup the cached service is reused, even when a later call comes
            // from another page's WebView.
            if (vibrator == null) {
                vibrator = (Vibrator) webView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            // Durations are in milliseconds, and any non-positive value falls back to 200. A
            // duration of 0 or -5 vibrates for 200 ms, while 500 vibrates for 500 ms.
            vibrator.vibrate(delay > 0 ? delay : 200);
            // Success is reported as soon as vibration starts, without waiting for it to end.
            function.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("{}"));
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(CallBackResponseGenerator
                    .getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
        }
    }

    //显示对话框
    public boolean renderDialog(Message message, final CallBackFunction function, Context context) {
        boolean result = false;
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(message.getTitle())
                    .setMessage(message.getMessage())
                    .setCancelable(true)
                    // back-press answers like the cancelling button, index 0
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            function.onCallBack(CallBackResponseGenerator
                                    .getInstance().getSuccessClass(new DialogResponse(0, null)));
                        }
                    });
            // analysisData always sets the type, so a null type arrives only when some caller
            // passes a Message without one.
            if (message.getType() != null) {
                switch (message.getType()) {
                    case ALERT:
                        String name = message.getButtonName();
                        // An empty or null button name leaves the alert with no buttons,
                        // dismissible only by back-press, which answers index 0.
                        if (!TextUtils.isEmpty(name)) {
                            builder.setPositiveButton(name, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    function.onCallBack(CallBackResponseGenerator
                                            .getInstance().getSuccessClass(new DialogResponse(0, null)));
                                }
                            });
                            // With a button present, back-press no longer closes the alert, so the
                            // button is the only way out and it answers index 0.
                            builder.setCancelable(false);
                        }
                        break;
                    case CONFIRM:
                        String[] labels = message.getButtonLabels();
                        // With fewer than two labels the confirm gets no buttons and can only be
                        // closed by back-press, which answers index 0.
                        if (labels != null && labels.length > 1) {
                            // Labels are read in page order with the cancelling label first. For
                            // ["No","Yes"], the positive button shows Yes and answers 1, and the
                            // negative button shows No and answers 0.
                            String positiveLabel = labels[1];
                            String negativeLabel = labels[0];
                            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    function.onCallBack(CallBackResponseGenerator
                                            .getInstance().getSuccessClass(new DialogResponse(1, null)));
                                }
                            });
                            builder.setCancelable(true);
                            builder.setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    function.onCallBack(CallBackResponseGenerator
                                            .getInstance().getSuccessClass(new DialogResponse(0, null)));
                                }
                            });
                        }
                        break;
                    case PROMPT:
                        String[] promptLabels = message.getButtonLabels();
                        // The input field is added only together with the buttons, so a prompt
                        // with fewer than two labels shows no field.
                        if (promptLabels != null && promptLabels.length > 1) {
                            String positiveLabel = promptLabels[1];
                            String negativeLabel = promptLabels[0];

                            builder.setCancelable(true);
                            // A new field is created for each dialog and captured by both
                            // listeners, which read its text at click time.
                            final EditText editText = new EditText(context);
                            builder.setView(editText);
                            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    function.onCallBack(CallBackResponseGenerator
                                            .getInstance().getSuccessClass(new DialogResponse(1, editText.getText().toString())));
                                }
                            });
                            // The negative button still returns whatever was typed, with index 0,
                            // whereas back-press sends null text.
                            builder.setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    function.onCallBack(CallBackResponseGenerator
                                            .getInstance().getSuccessClass(new DialogResponse(0, editText.getText().toString())));
                                }
                            });
                        }
                        break;
                }
            } else if (message.getButtonName() != null) {
                // This branch is reached only when the type is null. Unlike the ALERT case it
                // accepts an empty name and leaves the dialog cancelable.
                builder.setPositiveButton(message.getButtonName(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        function.onCallBack(CallBackResponseGenerator
                                .getInstance().getSuccessClass(new DialogResponse(0, null)));
                    }
                });
            }

            builder.create().show();

            // This single assignment sets both the return value and the shared static flag.
            result = sShowing = true;
        }
        return result;
    }

    /**
     * Gson fills these fields from the payload keys message, title, url, type, buttonLabels and
     * buttonName, and analysisData then overwrites type.
     */
    public class Message extends BaseBridgeBean {
        private String message;
        private String title;
        private String url;
        private String type;

        private String[] buttonLabels;
        private String buttonName;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String[] getButtonLabels() {
            return buttonLabels;
        }

        public void setButtonLabels(String[] buttonLabels) {
            this.buttonLabels = buttonLabels;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
