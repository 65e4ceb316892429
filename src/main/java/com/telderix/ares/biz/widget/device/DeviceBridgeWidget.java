/*
 * Serves two device queries to the page, with addWidget returning a separate widget for each
 * supported name. The UUID handler answers every call with a fresh random UUID. The interface
 * handler reads the current Wi-Fi connection through WifiManager, switching Wi-Fi on first if it
 * is off, and returns the SSID together with the value from getMacAddress. A missing connection
 * info becomes DEFAULT_ERROR, and a SecurityException becomes SECURITY_DEVICE_ERROR.
 */
package com.telderix.ares.biz.widget.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.BridgeWidgetList;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.tencent.smtt.sdk.WebView;

import java.util.UUID;

/**
 * @Description: 设备信息，包含UUID以及网络信息
 */
public class DeviceBridgeWidget extends BridgeWidgetList {
    private final String GET_UUID = "device.base.getUUID";//获取UUID
    private final String GET_INTERFACE = "device.base.getInterface";//获取网络信息参数
    @Override
    public String[] onSaveMethodNames() {
        return new String[]{GET_UUID, GET_INTERFACE};
    }

    @Override
    public BridgeWidget addWidget(final String methodName) {
        // Comparing on methodName means a null name throws NullPointerException here instead of
        // reaching the null return below.
        if(methodName.equals(GET_UUID)){
            return new BridgeWidget() {
                @Override
                public String getHandlerName() {
                    // The handler name echoes the requested method name, so the page calls it by
                    // the same string it asked for.
                    return methodName;
                }

                @Override
                public BridgeHandler getHandler(final WebView webView) {
                    return new BridgeHandler() {
                        @Override
                        public void handler(String data, CallBackFunction function) {
                            try {
                                // A new random UUID is made on every call, so the value is not
                                // stable across calls and is not tied to the device.
                                String uuid = UUID.randomUUID().toString();
                                function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new UUIDBean(uuid)));
                            } catch (Exception e) {
                                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.DEFAULT_ERROR));
                            }
                        }
                    };
                }
            };
        }else if(methodName.equals(GET_INTERFACE)){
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
                                // The WifiManager comes from the application context rather than
                                // the page's context.
                                WifiManager wifiManager = (WifiManager) webView.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                // If Wi-Fi is off, it is switched on before the connection info is
                                // read in the same call.
                                if (!wifiManager.isWifiEnabled()) {
                                    wifiManager.setWifiEnabled(true);
                                }
                                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                // No connection info is reported as DEFAULT_ERROR, not as an empty
                                // success.
                                if (wifiInfo == null) {
                                    function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.DEFAULT_ERROR));
                                } else {
                                    String ssid = wifiInfo.getSSID();
                                    String macIp = wifiInfo.getMacAddress();
                                    function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new InterfaceBean(ssid, macIp)));
                                }
                            } catch (SecurityException e) {
                                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.SECURITY_DEVICE_ERROR));
                            }
                        }
                    };
                }
            };
        }else{
            // Any other name yields no widget; ConfigBridgeWidget skips null results.
            return null;
        }
        }

    /**
     * uuid 组件
     */
    private class UUIDBean extends BaseBridgeBean{
        private  String uuid;

        /**
         * Wraps the generated UUID string as the success payload.
         */
        public UUIDBean(String uuid) {
            this.uuid = uuid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

    }

    /**
     * WIFI 信息组件
     */
    private class InterfaceBean extends BaseBridgeBean{
        private String ssid;
        /**
         * Holds whatever WifiInfo.getMacAddress() returned for the current connection.
         */
        private String macIp;

        public InterfaceBean(String ssid, String macIp) {
            this.ssid = ssid;
            this.macIp = macIp;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getMacIp() {
            return macIp;
        }

        public void setMacIp(String macIp) {
            this.macIp = macIp;
        }
    }




}
