/*
 * Hosts a React Native screen inside an activity: init prepares a shared
 * ReactInstanceManagerBuilder with a fixed list of native packages, and startLoadReactView picks
 * the JS bundle source before building the manager and starting the "telderix" module in
 * mReactRootView. Sources are tried in order: a cached file named from the MD5 of the remote URL,
 * then an asset with the given name, and otherwise a download through DownloadManagerService whose
 * completion broadcast CompleteReceiver turns into the same build. Callers set the callback before
 * loading, call initHostResume when the host resumes, take the view from getReactRootView and call
 * onDestroy to release the receiver, view and manager.
 */
package com.telderix.bolt.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.eguma.barcodescanner.BarcodeScannerPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.imagepicker.ImagePickerPackage;
import com.lwansbrough.RCTCamera.RCTCameraPackage;
import com.microsoft.codepush.react.CodePush;
import com.oblador.vectoricons.VectorIconsPackage;
import com.telderix.bolt.network.MD5Util;
import com.telderix.bolt.rn.RNPackages.QMReactPackage;
import com.telderix.bolt.rn.RNPackages.UmengReactPackage;
import com.telderix.bolt.rn.splash.SplashScreenReactPackage;
import com.telderix.hardwarekit.bluetooth.BluetoothPackage;
import com.telderix.hardwarekit.scancode.ScanCodePackage;
import com.telderix.hardwarekit.sprt.SPRTPrintPackage;
import com.telderix.hardwarekit.sunmi.dsd.DsdPackage;
import com.telderix.hardwarekit.sunmi.printer.BluetoothPrinterPackage;
import com.telderix.hardwarekit.sunmi.printer.WoyouPrinterPackage;
import com.telderix.mpos.NLPaymentPackage;
import com.telderix.rn.DownloadManagerService;
import com.telderix.rn.FileUtil;
import com.telderix.rn.react.D2PReactPackage;
import com.telderix.rn.rootviewManager.RNManager;
import com.telderix.shengpay.SfPaymentPackage;
import com.reactnativecomponent.barcode.RCTCapturePackage;
import com.sunmi.scanner.SunmiInnerScannerPackage;

import java.io.File;
import java.io.IOException;

import org.pgsqlite.SQLitePluginPackage;

public class ReactRootWidgetView implements DefaultHardwareBackBtnHandler {

    /**
     * Built from builder only once a bundle source is known, so it stays null until then;
     * initHostResume and onDestroy check for that.
     */
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Created in init and shared by every load path; each path sets its bundle source on it and
     * then calls build.
     */
    private ReactInstanceManagerBuilder builder;
    /**
     * Passed as the initial properties of the started React application.
     */
    private Bundle mBundle;
    /**
     * Created and registered lazily by initDownloadManager and unregistered in onDestroy.
     */
    private CompleteReceiver mDownloadCompleteReceiver;
    private LoadViewCallback mViewCallback;
    private Activity mContext;
    /**
     * Makes a second startLoadReactView call return early; set by the asset and download paths and
     * cleared in onDestroy.
     */
    private boolean isLoaded = false;
    /**
     * Cache location for the downloaded bundle, derived from the remote URL in the second
     * constructor.
     */
    private String localBundlePath = "";
    private String remoteUrl = "";

    public interface LoadViewCallback {
        void onSuccess();
        void onFail();
    }

    public ReactRootWidgetView(Activity context, Bundle bundle) {
        mContext = context;
        mBundle = bundle;
        init();
    }

    public ReactRootWidgetView(Activity context, Bundle bundle, String bundleUrl) {
        mContext = context;
        mBundle = bundle;
        remoteUrl = bundleUrl;
        // The file name is the hex MD5 of the URL plus ".bundle" inside the app's bundle
        // directory, so the same URL always maps to the same file and a later start finds the
        // earlier download.
        localBundlePath = FileUtil.getBundleFilePath(context.getApplicationContext()) + MD5Util.md5Hex(bundleUrl) + ".bundle";
        init();
    }

    /**
     * Keeps an existing root view but replaces the builder on each call; developer support follows
     * RNManager.isDEBUG and the manager starts in the resumed state.
     */
    private void init() {
        if (mReactRootView == null) {
            mReactRootView = new ReactRootView(mContext);
        }

        builder = ReactInstanceManager.builder()
                .setApplication(mContext.getApplication())
                .addPackage(new MainReactPackage())
                .addPackage(new ImagePickerPackage())
                .addPackage(new BarcodeScannerPackage())
                .addPackage(new D2PReactPackage())
                .addPackage(new VectorIconsPackage())
                .addPackage(new RCTCameraPackage())
                .addPackage(new RCTCapturePackage())
                .addPackage(new ScanCodePackage())
                .addPackage(new WoyouPrinterPackage())
                .addPackage(new BluetoothPrinterPackage())
                .addPackage(new DsdPackage())
                .addPackage(new SunmiInnerScannerPackage())
                .addPackage(new NLPaymentPackage())
                .addPackage(new SfPaymentPackage())
                .addPackage(new SQLitePluginPackage())
                .addPackage(new SPRTPrintPackage())
                .addPackage(new BluetoothPackage())
                .addPackage(new QMReactPackage())
                .addPackage(new UmengReactPackage())
                .addPackage(new SplashScreenReactPackage())
                .addPackage(new CodePush("YOUR_CODE_PUSH_DEPLOYMENT_KEY", mContext.getApplicationContext(), false))
                .setUseDeveloperSupport(RNManager.isDEBUG())
                .setInitialLifecycleState(LifecycleState.RESUMED);
    }

    public void setViewCallback(LoadViewCallback loadViewCallback) {
        this.mViewCallback = loadViewCallback;
    }

    /**
     * localBundleName is used only for the asset lookup; the cache and download paths use the URL
     * and path fixed in the constructor. Success is reported at once for the cache and asset
     * paths, but only after the broadcast for the download path.
     */
    public void startLoadReactView(final String localBundleName) {
        if (isLoaded) {
            return;
        }
        final File file = new File(localBundlePath);
        // A previously downloaded bundle takes precedence over the packaged asset.
        if (file.exists()) {
            this.builder.setJSBundleFile(localBundlePath);
            Log.i("react widget view", "load bundle from local cache");
            mReactInstanceManager = this.builder.build();
            // "telderix" is the component name the JS bundle must register; mBundle becomes its
            // initial props.
            mReactRootView.startReactApplication(mReactInstanceManager, "telderix", mBundle);

            if (mViewCallback != null) {
                mViewCallback.onSuccess();
            }
        } else if (hasAssetFile(localBundleName)) {
            isLoaded = true;
            this.builder.setBundleAssetName(localBundleName);
            Log.i("ReactRootWidgetView", "load bundle from asset");
            mReactInstanceManager = this.builder.build();
            mReactRootView.startReactApplication(mReactInstanceManager, "telderix", mBundle);
            if (mViewCallback != null) {
                mViewCallback.onSuccess();
            }
        } else {
            // Neither cached nor bundled: download it and load once the receiver is notified
            initDownloadManager();
            // The receiver is registered just before the service starts so the completion
            // broadcast can be caught; the intent carries the URL to fetch and the path the
            // receiver later expects back.
            Intent intent = new Intent(mContext, DownloadManagerService.class);
            intent.putExtra(DownloadManagerService.REMOTE_FILE, remoteUrl);
            intent.putExtra(DownloadManagerService.LOCAL_FILE, localBundlePath);
            mContext.startService(intent);
        }
    }

    /**
     * Lists only the top level of the assets folder and needs an exact, case-sensitive match; an
     * IOException from the listing is logged and counts as not found.
     */
    private boolean hasAssetFile(String name) {
        boolean has = false;
        AssetManager am = mContext.getApplicationContext().getResources().getAssets();
        try {
            String files[] = am.list("");
            for (String file : files) {
                if (file.equals(name)) {
                    has = true;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("ReactRootWidgetView", "no file " + e.getMessage());
        }
        return has;
    }

    /**
     * Forwards the host resume to React with this object as the back-button fallback; does nothing
     * before a manager has been built.
     */
    public void initHostResume() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(mContext, this);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    /**
     * Receives each DOWNLOAD_ACTION broadcast while registered and finishes the download path of
     * startLoadReactView.
     */
    private class CompleteReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && DownloadManagerService.DOWNLOAD_ACTION.equals(action)) {
                String downloadFilePath = intent.getStringExtra(DownloadManagerService.LOCAL_FILE);
                // An empty path or the literal "error" means the download failed; a toast is shown
                // and nothing is loaded.
                if (TextUtils.isEmpty(downloadFilePath)) {
                    Toast.makeText(mContext.getApplicationContext(), "文件路径不正确！", Toast.LENGTH_LONG).show();
                    return;
                } else if (downloadFilePath.equals("error")) {
                    Toast.makeText(mContext.getApplicationContext(), "下载出错！", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only a broadcast carrying this view's own cache path starts loading, so
                // downloads finished for other instances are ignored.
                if (localBundlePath.equals(downloadFilePath)) {
                    isLoaded = true;
                    builder.setJSBundleFile(localBundlePath);
                    Log.i("ReactRootWidgetView", "load bundle from asset");
                    mReactInstanceManager = builder.build();
                    mReactRootView.startReactApplication(mReactInstanceManager, "telderix", mBundle);
                    // The host may have resumed before the download finished, so the resume is
                    // forwarded explicitly here.
                    initHostResume();
                    if (mViewCallback != null) {
                        mViewCallback.onSuccess();
                    }

                    return;
                }
            }
        }
    }

    /**
     * Registers at most one receiver per instance, so repeated download attempts do not stack
     * receivers.
     */
    private void initDownloadManager() {
        if (mDownloadCompleteReceiver == null) {
            mDownloadCompleteReceiver = new CompleteReceiver();
            mContext.registerReceiver(mDownloadCompleteReceiver, new IntentFilter(DownloadManagerService.DOWNLOAD_ACTION));
        }
    }

    /**
     * Unmounts the React app before destroying the manager, and clears the callback so the host is
     * no longer notified.
     */
    public void onDestroy() {
        if (mDownloadCompleteReceiver != null) {
            mContext.unregisterReceiver(mDownloadCompleteReceiver);
        }
        mViewCallback = null;
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
            isLoaded = false;
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
    }
}
