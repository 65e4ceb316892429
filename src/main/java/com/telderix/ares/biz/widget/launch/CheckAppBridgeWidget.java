/*
 * Serves three device queries from one handle method, choosing the branch by method name. The JSON
 * data is parsed into AppBean before the branch, though only the installed-apps check and launch
 * read it. Each branch answers through the callback with a small wrapper object: Result holds the
 * network type string or the launch flag, and Installed holds the package list. isInstalled and
 * networkType are stateless helpers that work only through the WebView's Context.
 */
package com.telderix.ares.biz.widget.launch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.jsbridge.HandlerBridgeWidgetList;
import com.telderix.ares.utils.GsonHelper;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * device.launcher.checkInstalledApps：apps 中已安装的包名；
 * device.connection.getNetworkType：wifi、2g、3g、4g、unknown 或 none；
 * device.launcher.launchApp：启动 app 指定的应用
 */
public class CheckAppBridgeWidget extends HandlerBridgeWidgetList {
    private static final String CHECK_INSTALLED_APPS = "device.launcher.checkInstalledApps";
    private static final String GET_NETWORK_TYPE = "device.connection.getNetworkType";
    private static final String LAUNCH_APP = "device.launcher.launchApp";

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{CHECK_INSTALLED_APPS, GET_NETWORK_TYPE, LAUNCH_APP};
    }

    /** qm.config looks addWidget up on the widget's own class */
    @Override
    public BridgeWidget addWidget(String methodName) {
        return super.addWidget(methodName);
    }

    @Override
    protected void handle(String methodName, String data, WebView webView, CallBackFunction function) {
        Context context = webView.getContext();
        AppBean bean = GsonHelper.getInstance().fromJson(data, AppBean.class);
        // The branches run in the order network type, installed apps, then launch, so any method
        // name other than the first two is treated as a launch.
        if (GET_NETWORK_TYPE.equals(methodName)) {
            function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new Result(networkType(context))));
        } else if (CHECK_INSTALLED_APPS.equals(methodName)) {
            // Only a missing list is rejected; an empty list gives an empty result.
            if (bean == null || bean.apps == null) {
                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
                return;
            }
            // Packages found keep the order of the request, and a name sent twice is listed twice.
            List<String> installed = new ArrayList<String>();
            for (String app : bean.apps) {
                if (isInstalled(context, app)) {
                    installed.add(app);
                }
            }
            function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new Installed(installed)));
        } else {
            // The intent stays null when bean or app is missing, or when the package manager
            // returns no launch intent for that package.
            Intent intent = bean == null || bean.app == null ? null : context.getPackageManager().getLaunchIntentForPackage(bean.app);
            if (intent != null) {
                context.startActivity(intent);
            }
            // Even when nothing starts, this is a success whose result is false, so the page tells
            // a failed launch from a started one by the flag.
            function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new Result(intent != null)));
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * case is the false result.
     */
    private static boolean isInstalled(Context context, String app) {
        try {
            context.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Maps the active connection to a label. No active network, or one that is not connected,
     * gives "none", and Wi-Fi gives "wifi".
     */
    private static String networkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Every type except Wi-Fi reaches this switch; HSDPA, for example, gives "3g", and any
        // subtype not listed gives "unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "unknown";
        }
    }

    private class AppBean extends BaseBridgeBean {
        private String[] apps;
        private String app;
    }

    private class Installed extends BaseBridgeBean {
        private List<String> installed;

        Installed(List<String> installed) {
            this.installed = installed;
        }
    }

    private class Result extends BaseBridgeBean {
        private Object result;

        Result(Object result) {
            this.result = result;
        }
    }
}
