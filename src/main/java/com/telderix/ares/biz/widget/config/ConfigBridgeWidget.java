/*
 * Lets a page enable native bridge APIs on demand through a single handler named by
 * CONFIG_HANDLER_NAME. The page sends JSON with a jsApiList, and each listed name is looked up in
 * jsApiMapping to find a widget class. For each mapped name, loadJsApiList makes a new instance of
 * that class by reflection and calls its addWidget(name). It then registers the returned
 * BridgeWidget on the TelderixWebView. Unknown names and reflection failures are skipped, and the
 * page still gets a success callback once the whole list has been walked.
 */
package com.telderix.ares.biz.widget.config;

import com.google.gson.reflect.TypeToken;
import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.biz.widget.device.DeviceBridgeWidget;
import com.telderix.ares.biz.widget.dialog.ActionSheetBridge;
import com.telderix.ares.biz.widget.dialog.DialogBridgeWidget;
import com.telderix.ares.biz.widget.dialog.PreloaderBridgeWidget;
import com.telderix.ares.biz.widget.dialog.ToastBridgeWidget;
import com.telderix.ares.biz.widget.image.ImageBridgeWidget;
import com.telderix.ares.biz.widget.jump.JumpBridgeWidget;
import com.telderix.ares.biz.widget.launch.CheckAppBridgeWidget;
import com.telderix.ares.biz.widget.map.MapBridgeWidget;
import com.telderix.ares.biz.widget.navigation.NavigationBridgeWidget;
import com.telderix.ares.biz.widget.pay.PayBridgeWidget;
import com.telderix.ares.biz.widget.scan.ScanBridgeWidget;
import com.telderix.ares.biz.widget.share.ShareBridgeWidget;
import com.telderix.ares.biz.widget.telephone.CallBridgeWidget;
import com.telderix.ares.biz.widget.time.DateBridgeWIdget;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.BridgeWidgetList;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.utils.GsonHelper;
import com.telderix.ares.view.TelderixWebView;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 配置bridge，按页面需要注册对应的bridge
 */
public class ConfigBridgeWidget extends BridgeWidgetList {
    /**
     * The one name that both onSaveMethodNames advertises and the returned widget reports from
     * getHandlerName, so the page reaches this loader only under this name.
     */
    private final String CONFIG_HANDLER_NAME = "qm.config";
    /**
     * Maps each page-side API name to the widget class that serves it. Several names share a class
     * because that class's addWidget picks its behaviour from the name it is given. A name absent
     * from this map cannot be enabled through this loader.
     */
    private HashMap<String, Class<?>> jsApiMapping = new HashMap<String, Class<?>>(){
        {
            put("device.base.getUUID", DeviceBridgeWidget.class);
            put("device.base.getInterface", DeviceBridgeWidget.class);
            put("device.notification.alert", DialogBridgeWidget.class);
            put("device.notification.confirm", DialogBridgeWidget.class);
            put("device.notification.prompt", DialogBridgeWidget.class);
            put("device.notification.vibrate", DialogBridgeWidget.class);
            put("device.notification.actionSheet", ActionSheetBridge.class);
            // Uses the constant that ActionSheetBridge itself declares, so this key always equals
            // the case that class switches on.
            put(ActionSheetBridge.CHOOSEN, ActionSheetBridge.class);
            put("device.notification.toast", ToastBridgeWidget.class);
            put("device.geolocation.get", MapBridgeWidget.class);
            put("device.geolocation.stop", MapBridgeWidget.class);
            put("device.geolocation.stop", MapBridgeWidget.class);
            put("biz.map.view", MapBridgeWidget.class);
            put("biz.util.datepicker", DateBridgeWIdget.class);
            put("biz.util.timepicker", DateBridgeWIdget.class);
            put("biz.util.datetimepicker", DateBridgeWIdget.class);
            put("biz.util.share", ShareBridgeWidget.class);
            put("biz.telephone.call", CallBridgeWidget.class);
            put("device.notification.showPreloader", PreloaderBridgeWidget.class);
            put("device.notification.hidePreloader", PreloaderBridgeWidget.class);
            put("device.launcher.checkInstalledApps", CheckAppBridgeWidget.class);
            put("device.connection.getNetworkType", CheckAppBridgeWidget.class);
            put("device.launcher.launchApp", CheckAppBridgeWidget.class);
            put("biz.util.previewImage", ImageBridgeWidget.class);
            put("biz.navigation.setMenu", NavigationBridgeWidget.class);
            put("biz.navigation.setTitle", NavigationBridgeWidget.class);
            put("biz.navigation.setActionBar", NavigationBridgeWidget.class);
            put("biz.navigation.onBack", NavigationBridgeWidget.class);
            put("biz.util.open", JumpBridgeWidget.class);
            put("biz.util.openLink", JumpBridgeWidget.class);
            put("biz.util.scan", ScanBridgeWidget.class);
            put("biz.pay.alipay", PayBridgeWidget.class);
            put("biz.pay.wechatPay", PayBridgeWidget.class);
        }
    };

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{CONFIG_HANDLER_NAME};
    }

    @Override
    public BridgeWidget addWidget(final String methodName) {
        // methodName is ignored; whatever name is asked for, the widget answers to
        // CONFIG_HANDLER_NAME.
        return new BridgeWidget() {
            @Override
            public String getHandlerName() {
                return CONFIG_HANDLER_NAME;
            }

            @Override
            public BridgeHandler getHandler(final WebView webView) {
                return new BridgeHandler() {
                    /**
                     * 页面加载组件
                     *
                     * @param data
                     * @param function
                     */
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        Type type = new TypeToken<ConfigBean>() {
                        }.getType();
                        // Gson returns null for a null or empty payload, which is what the null
                        // check below relies on.
                        ConfigBean configBean = GsonHelper.getInstance().fromJson(data, type);
                        // An empty payload, or one without jsApiList, is a parameter error.
                        if (configBean == null || configBean.getJsApiList() == null) {
                            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
                            return;
                        }
                        // The cast assumes the bridge is always hosted in a TelderixWebView; any
                        // other WebView subclass throws ClassCastException here.
                        loadJsApiList(configBean.getJsApiList(), (TelderixWebView) webView);
                        // Success is sent after every listed name has been tried, even when some
                        // were unknown or failed to load, because loadJsApiList only logs those
                        // cases.
                        function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessEmpty());
                    }
                };
            }
        };
    }

    /**
     * 加载Item，通过反射创建并注册JsBridge
     * @param jsApiList
     */
    private void loadJsApiList(ArrayList<String> jsApiList, TelderixWebView webView){
        Method addWidgetMethod;
        // Names are registered in list order, and a duplicated name is simply registered again.
        for(String jsApi:jsApiList){
            // A name with no mapping gives null here and is passed over without any error reaching
            // the page.
            Class packageNameWidget = jsApiMapping.get(jsApi);
            if(packageNameWidget != null){
                try {
                    // getDeclaredMethod looks only at methods declared in the class itself, not
                    // inherited ones, so a mapped class must declare its own addWidget(String) or
                    // NoSuchMethodException is logged.
                    addWidgetMethod = packageNameWidget.getDeclaredMethod("addWidget", String.class);
                    // Each name gets its own new instance, built through the public no-argument
                    // constructor. For example, "device.notification.alert" and
                    // "device.notification.confirm" produce two separate DialogBridgeWidget
                    // objects with no shared fields. An exception thrown inside addWidget arrives
                    // wrapped in InvocationTargetException.
                    BridgeWidget bridgeWidget = (BridgeWidget) addWidgetMethod.invoke(packageNameWidget.newInstance(), jsApi);
                    // A class may return null for a name it does not serve, as DeviceBridgeWidget
                    // does, and such a result is not registered.
                    if(bridgeWidget != null && webView!=null){
                        webView.registerHandler(bridgeWidget);
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 配置组件
     */
    private class ConfigBean extends BaseBridgeBean {
        /**
         * Filled by Gson from the payload key "jsApiList"; a missing key leaves it null, which the
         * handler treats as a parameter error.
         */
        ArrayList<String> jsApiList;

        public ArrayList<String> getJsApiList() {
            return jsApiList;
        }

        public void setJsApiList(ArrayList<String> jsApiList) {
            this.jsApiList = jsApiList;
        }
    }
}
