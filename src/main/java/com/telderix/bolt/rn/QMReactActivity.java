/*
 * Hosts one React Native screen whose launch settings come from the starting intent. onCreate
 * works out the JS module name and the local bundle file name from the intent and the remote URL,
 * then hands them to the inherited bundle option builder. getLaunchBundle merges intent data with
 * values from AppConfig to form the initial props. getReactPackages supplies the native modules.
 * When the base class calls loadJSModule, a WebSocket status listener is registered; it forwards
 * connection states to JS as "ServerState" events until onDestroy removes it. Key events go
 * through the scan-code cache first, and native module call exceptions are logged instead of
 * rethrown.
 */
package com.telderix.bolt.rn;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionListener;
import com.imagepicker.permissions.OnImagePickerPermissionsCallback;
import com.telderix.ares.router.SPUtils;
import com.telderix.ares.router.manager.RouterManager;
import com.telderix.ares.utils.GsonHelper;
import com.telderix.ares.utils.L;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.model.HardwareLoginDeviceLoginInfo;
import com.telderix.bolt.domain.request.HardwareLoginSignResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.MD5Util;
import com.telderix.bolt.network.MyVolley;
import com.telderix.bolt.network.WsManagerController;
import com.telderix.bolt.network.wsManager.WsStatusListener;
import com.telderix.bolt.rn.RNPackages.QMReactPackage;
import com.telderix.bolt.rn.RNPackages.UmengReactPackage;
import com.telderix.bolt.rn.RNPackages.umeng.DplusReactPackage;
import com.telderix.bolt.rn.splash.SplashScreenReactPackage;
import com.telderix.bolt.util.AppUtils;
import com.telderix.hardwarekit.bluetooth.BluetoothPackage;
import com.telderix.hardwarekit.purong.UsbPrintPackage;
import com.telderix.hardwarekit.scancode.Cache;
import com.telderix.hardwarekit.scancode.ScanCodePackage;
import com.telderix.hardwarekit.sprt.SPRTPrintPackage;
import com.telderix.hardwarekit.sunmi.dsd.DsdPackage;
import com.telderix.hardwarekit.sunmi.printer.BluetoothPrinterPackage;
import com.telderix.hardwarekit.sunmi.printer.WoyouPrinterPackage;
import com.telderix.lkl.LklPaymentPackage;
import com.telderix.mpos.NLPaymentPackage;
import com.telderix.qmfacetime.OverflowPackage;
import com.telderix.qmfacetime.QMFaceTimePackage;
import com.telderix.rn.BaseReactActivity;
import com.telderix.rn.FileUtil;
import com.telderix.rn.UsbSerialPackage;
import com.telderix.seuic.service.ScannerPackage;
import com.telderix.shengpay.SfPaymentPackage;
import com.rnfs.RNFSPackage;
import com.sunmi.scanner.SunmiInnerScannerPackage;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.zmxv.RNSound.RNSoundPackage;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import okio.ByteString;

public class QMReactActivity extends BaseReactActivity implements
        OnImagePickerPermissionsCallback, NativeModuleCallExceptionHandler {

    /**
     * Log tag used by the WebSocket listener callbacks and by obtainExceptionInfo.
     */
    private final String TAG = "QMReactActivity";
    private PermissionListener listener;
    public static String INTENT_URI = "intentUri";
    public static String INTENT_NAME = "intentName";
    public static String INTENT_DEBUG = "intentDebug";
    public static String INTENT_REMOTE_URL = "intentRemoteUrl";
    public static String INTENT_LOCAL_FILE = "intentLocalFile";
    public static String INTENT_DIFF = "intentDiff";
    public static String INTENT_JS_MODULE = "injtentJs";
    public static String INTENT_NICK = "intentNick";
    public static String INTENT_FULLSCREEN = "intentFullscreen";
    public static final String INTENT_MAPS = "intentMaps";
    private String name = "";
    private boolean isDebug;
    private String remoteUrl = "";
    private String uri;
    /**
     * This default is replaced in onCreate by the INTENT_LOCAL_FILE extra, which is null when that
     * extra is absent; onCreate then derives a name in every path where it is still empty.
     */
    private String localFileName = "index.android.bundle";
    private String jsModuleName;
    private String moduleNick;
    private boolean isFullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localFileName = getIntent().getStringExtra(INTENT_LOCAL_FILE);
        jsModuleName = getIntent().getStringExtra(INTENT_JS_MODULE);
        moduleNick = getIntent().getStringExtra(INTENT_NICK);
        uri = getIntent().getStringExtra(INTENT_URI);
        name = getIntent().getStringExtra(INTENT_NAME);
        isFullScreen = getIntent().getBooleanExtra(INTENT_FULLSCREEN, false);
        isDebug = getIntent().getBooleanExtra(INTENT_DEBUG, false);
        remoteUrl = getIntent().getStringExtra(INTENT_REMOTE_URL);
        if (isDebug || TextUtils.isEmpty(jsModuleName)) {
            if (!remoteUrl.contains("?")) {
                setDefaultModuleName(remoteUrl);
            } else {
                // Only the text between the first and second "?" is searched for the module name.
                String tempUrl = remoteUrl.split("\\?")[1];
                String moduleName = getModuleName(tempUrl);
                if (!TextUtils.isEmpty(moduleName)) {
                    jsModuleName = moduleName;
                    if (TextUtils.isEmpty(localFileName)) {
                        localFileName = moduleName + ".bundle";
                    }
                } else {
                    setDefaultModuleName(remoteUrl);
                }
            }
            // In this branch any cached file with the chosen name is removed before the bundle
            // option is built, so the build starts with no local copy of it.
            deleteTempFile(localFileName);
        } else {
            // Release path with a named module: the intent's module name is kept, and the file is
            // named after the MD5 hex of the remote URL, so the same URL maps to the same file
            // name on every launch.
            if (TextUtils.isEmpty(localFileName)) {
                localFileName = MD5Util.md5Hex(remoteUrl) + ".bundle";
            }
        }

        // build() runs after all fields are settled. Passing this as the exception handler routes
        // native module call exceptions to handleException below.
        getRNBundleOption()
                .setRemoteUrl(remoteUrl)
                .setLocalBundleName(localFileName)
                .setJsModuleName(jsModuleName)
                .setDiff(getIntent().getBooleanExtra(INTENT_DIFF, false))
                .setNick(moduleNick)
                .setDebug(isDebug)
                .setExceptionHandler(this)
                .build();

        // Tags Bugly crash reports with the session, router key, title and URL of this screen, so
        // a crash can be matched to the bundle that was loaded.
        CrashReport.putUserData(this, "RNActivityName", getLocalClassName() + "_session=" +
                AppConfig.getSessionId() + "_key =" + uri + "_title=" + name + "_url=" + remoteUrl);

        // Registers with the app-wide activity list; onDestroy removes the same instance.
        CustomApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        // The React host is resumed before the superclass's onResume runs; onPause keeps the same
        // order, pausing the host before super.onPause.
        initHostResume();
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        initHostPause();
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        CustomApplication.getInstance().removeActivity(this);
        super.onDestroy();
        // Paired with addWsListener in loadJSModule, so connection changes stop being sent to this
        // activity once it is destroyed.
        WsManagerController.getInstance().removeWsListener(wsStatusListener);
    }

    /**
     * 设置默认的值
     *
     * @param remoteUrl
     */
    private void setDefaultModuleName(String remoteUrl) {
        // Fallback when the URL carries no moduleName: the fixed module "telderix" is used and the
        // file is named after the URL hash. An intent-supplied localFileName is overwritten here.
        jsModuleName = "telderix";
        localFileName = MD5Util.md5Hex(remoteUrl) + ".bundle";
    }

    /**
     * 删除本地缓存的 bundle 文件
     *
     * @param localFileName
     */
    private void deleteTempFile(String localFileName) {
        // The path is a plain string join of the bundle directory and the file name. Nothing is
        // deleted if the file does not exist.
        File tempFile = new File(FileUtil.getBundleFilePath(getApplicationContext()) + localFileName);
        L.d("jsModuleName == null " + FileUtil.getBundleFilePath(getApplicationContext()) + localFileName + " " + tempFile.exists());
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    /***
     * 根据moduleName=value& or moduleName=value 或 chain=value&moduleName=value&x=y 以拼接结构获取模块名字段
     *
     * @return
     */
    private String getModuleName(String str) {
        String moduleName = "";
        // A query with no "&" is treated as a single key=value pair.
        String[] urls = new String[]{str};
        if (str.contains("&")) {
            urls = str.split("&");
        }
        // The first "moduleName" pair wins. Example: "chain=a&moduleName=pay&x=y" returns "pay". A
        // query with no such pair returns "", which sends onCreate to setDefaultModuleName.
        for (String url : urls) {
            if (url.contains("=")) {
                // A value that itself contains "=" is cut at its first "=". "moduleName=" with
                // nothing after it gives a one-element array and an empty name.
                String[] keyValues = url.split("=");
                if (keyValues[0].equals("moduleName")) {
                    return keyValues.length > 1 ? keyValues[1] : "";
                }
            }
        }
        return moduleName;
    }

    private Bundle getBundle() {
        // Starts from the "bundle" extra, or from an empty Bundle when none was passed.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            bundle = new Bundle();
        }
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> maps = (HashMap<String, Object>) getIntent().getSerializableExtra(INTENT_MAPS);
            if (maps != null && !maps.isEmpty()) {
                for (Map.Entry<String, Object> entry : maps.entrySet()) {
                    L.d("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        bundle.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        bundle.putInt(key, (Integer) value);
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Float) {
                        bundle.putFloat(key, (Float) value);
                    } else if (value instanceof Long) {
                        bundle.putLong(key, (Long) value);
                    } else {
                        bundle.putString(key, GsonHelper.getInstance().toJson(value));
                    }
                }
            }
        } catch (Exception e) {
            L.e("类型转换出错！");
        }
        // Drops a nested copy of the map if the "bundle" extra carried one under the same key, so
        // the raw map is not passed on as a prop.
        if (bundle.containsKey(INTENT_MAPS)) {
            bundle.remove(INTENT_MAPS);
        }
        // These values are written after the intent data, so they replace any same-named keys
        // coming from the "bundle" extra or the map.
        bundle.putString("sessionId", AppConfig.getSessionId());
        bundle.putString("envId", AppConfig.getEnvId());
        bundle.putString("role", AppConfig.getRoleBName());
        bundle.putString("roleName", AppConfig.getRoleName());
        bundle.putString("username", AppConfig.getUserName());
        bundle.putString("sceneName", AppConfig.getSceneBName());
        bundle.putString("longitude", AppConfig.getLng());
        bundle.putString("latitude", AppConfig.getLat());
        bundle.putString("uri", uri);
        bundle.putString("remote", remoteUrl);
        // Only a snapshot of the connection state at launch; later changes reach JS through the
        // "ServerState" events sent by nativeCallRn.
        bundle.putInt("serverStatus", WsManagerController.getInstance().getCurrentStatus());
        // 给RN传个adminId独立字段
        bundle.putString("adminId", AppConfig.getStoreId());
        bundle.putString("sceneBName", AppConfig.getSceneBName());
        //定制应用标识
        bundle.putInt("custom", CustomApplication.getInstance().isCustomFlag() ? 1 : 0);
        // 票据号
        bundle.putString("ticketId", AppConfig.getTicketId());
        L.d(">>>>> uri : " + uri);
        // Side effect of building the props: the router's current URI is set to this screen's URI.
        RouterManager.getInstance().setCurrentUri(uri);
        return bundle;
    }

    @Override
    protected void loadJSModule() {
        // The override only registers the WebSocket listener; this activity adds no other work at
        // this step.
        WsManagerController.getInstance().addWsListener(wsStatusListener);
    }

    @Override
    protected Bundle getLaunchBundle() {
        return getBundle();
    }

    @Override
    protected List<ReactPackage> getReactPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        // Every package in this list is registered with React Native for this screen, whatever the
        // device.
        packages.addAll(Arrays.<ReactPackage>asList(
                new QMReactPackage(),
                new UmengReactPackage(),
                new SplashScreenReactPackage(),
                new ScanCodePackage(),
                new WoyouPrinterPackage(),
                new BluetoothPrinterPackage(),
                new DsdPackage(),
                new SunmiInnerScannerPackage(),
                new NLPaymentPackage(),
                new SfPaymentPackage(),// 盛付通支付SDK
                new SPRTPrintPackage(),
                new BluetoothPackage(),
                new LklPaymentPackage(),
                new UsbSerialPackage(),
                new QMFaceTimePackage(),
                new OverflowPackage(),
                new RNFSPackage(),
                new RNSoundPackage(),
                new UsbPrintPackage(),
                new DplusReactPackage()
        ));

        // 扫码设备添加扫码枪插件
        if (AppUtils.isSunmiScanDevice()) {
            // The scanner package is added only when AppUtils reports a Sunmi scan device.
            packages.add(new ScannerPackage());
        }
        return packages;
    }

    @Override
    public void setPermissionListener(@NonNull PermissionListener listener) {
        // Keeps the listener the image picker passes in, so it can receive the permission results
        // below.
        this.listener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The stored listener sees the result first; the superclass is called afterwards in every
        // case.
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 长连接状态监听
     */
    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            Log.d(TAG, "WsManager-----onOpen");
            // 连接成功
            nativeCallRn(1);
        }

        @Override
        public void onMessage(String text) {
            Log.d(TAG, "WsManager-----onMessage");
        }

        @Override
        public void onMessage(ByteString bytes) {
            Log.d(TAG, "WsManager-----onMessage");
        }

        @Override
        public void onReconnect() {
            Log.d(TAG, "WsManager-----onReconnect");
            // 开始重连
            nativeCallRn(2);
        }

        @Override
        public void onClosing(int code, String reason) {
            Log.d(TAG, "WsManager-----onClosing");
        }

        @Override
        public void onClosed(int code, String reason) {
            Log.d(TAG, "WsManager-----onClosed");
            // 关闭连接
            nativeCallRn(0);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            Log.d(TAG, "WsManager-----onFailure");
            // 关闭连接
            nativeCallRn(0);
        }
    };

    /**
     * 回调长连接状态给RN
     *
     * @param state
     */
    public void nativeCallRn(int state) {
        // Sends a "ServerState" device event whose payload has one field, "state". If the React
        // instance or its context does not exist yet, the event is dropped and not retried.
        WritableMap params = Arguments.createMap();
        params.putInt("state", state);
        if (getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
            getReactInstanceManager().getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("ServerState", params);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Cache.handleKeyEvent can consume key events, which is how input from a scan gun is captured.
        // Events it does not take go to normal dispatch.
        return Cache.handleKeyEvent(this, event) || super.dispatchKeyEvent(event);
    }

    /**
     * 隐藏系统虚拟按键
     */
    private void hideSystemUI() {
        // On KitKat and later, the window is made fullscreen and immersive-sticky mode is used, so
        // system bars swiped into view hide again by themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            final View decorView = getWindow().getDecorView();
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            decorView.setFitsSystemWindows(true);
        } else {
            // Older versions only hide the navigation and status bars. Android clears these flags
            // on the next user interaction, which is why onWindowFocusChanged applies them again.
            final View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus gain, and only for screens started with INTENT_FULLSCREEN set
        // to true.
        if (hasFocus && isFullScreen) {
            // 隐藏虚拟按键,并且全屏
            hideSystemUI();
        }
    }

    /**
     * @param uri 刷脸硬件配置界面，申请token
     */
    private void hardwareLoginGetSign(String uri) {
        if ("cashrootbundle".equals(uri)) {
            String sign = (String) SPUtils.get(getApplicationContext(), "key_hardware_login_sign", "");
            HardwareLoginDeviceLoginInfo loginDeviceLoginInfo = new HardwareLoginDeviceLoginInfo();
            loginDeviceLoginInfo.setAdminId(AppConfig.getStoreId());
            loginDeviceLoginInfo.setSign(sign);
            loginDeviceLoginInfo.setDeviceId(AppUtils.getUniqueId(getApplicationContext()));
            GsonRequest<HardwareLoginSignResponse> gsonRequest = new GsonRequest<>(
                    AppConfig.SSO_URL + "device/token",
                    loginDeviceLoginInfo,
                    HardwareLoginSignResponse.class,
                    new com.android.volley.Response.Listener<HardwareLoginSignResponse>() {
                        @Override
                        public void onResponse(HardwareLoginSignResponse response) {
                            if (response != null && response.getStatus() > 0) {
                                HashMap<String, String> signResponseData = (HashMap) response.getData();
                                if (signResponseData != null && !TextUtils.isEmpty(signResponseData.get("sign"))) {
                                    SPUtils.put(getApplicationContext(), "key_hardware_login_sign", signResponseData.get("sign"));
                                }
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            com.telderix.bolt.util.L.e("error = " + error.toString() + "\n"
                                    + error.getMessage() + "\n"
                                    + error.getCause() + "\n"
                                    + error.getLocalizedMessage());
                        }
                    }


            );

            MyVolley.getRequestQueue().add(gsonRequest);
        }
    }

    /**
     * @param ex:异常信息
     * @return 返回该异常堆栈信息
     * @function 获取异常的堆栈信息
     */
    private String obtainExceptionInfo(Throwable ex) {
        // Prints the full stack trace into a string, writes it to Logcat under TAG and returns the
        // same text.
        String exceptionInfo = "";
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        ex.printStackTrace(mPrintWriter);
        mPrintWriter.close();
        Log.e(TAG, mStringWriter.toString());
        exceptionInfo = mStringWriter.toString();
        return exceptionInfo;
    }

    // 捕获UI线程异常
    @Override
    public void handleException(Exception e) {
        // Unwraps one level of cause, so the wrapped error's trace is logged instead of the
        // wrapper's. Nothing is rethrown here, so the exception ends at this log.
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        String exceptionInfo = obtainExceptionInfo(cause);
        L.e("####");
        L.e(exceptionInfo);
    }
}
