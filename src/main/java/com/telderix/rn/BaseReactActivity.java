/*
 * Activity base that hosts a React Native screen. A subclass fills an RNBundleOption from
 * getRNBundleOption and calls build(). build stores the option in mOption and picks a source: the
 * development server in debug mode, an existing local bundle, or a download. The download runs in
 * DownloadManagerService, and a receiver registered in download() reacts to the service's
 * completion broadcast. startReactApplication then builds the ReactInstanceManager with the
 * subclass's packages, mounts a ReactRootView and resumes the host. onDestroy tears everything
 * down.
 */
package com.telderix.rn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.galrovia.patch.PatchFileBundleTask;
import com.telderix.sunmi.R;

import java.io.File;
import java.util.List;

/**
 * React Native 页面的基类：加载本地 bundle，没有时经 DownloadManagerService 下载（差量包先合并），再启动 ReactRootView。
 */
public abstract class BaseReactActivity extends Activity implements DefaultHardwareBackBtnHandler {

  private static final String TAG = "BaseReactActivity";
  /**
   * This suffix is appended to the local bundle path to name the downloaded patch file, so
   * main.bundle becomes main.bundle.diff.
   */
  private static final String DIFF_NAME = ".diff";
  private ReactInstanceManager mReactInstanceManager;
  private ReactRootView mReactRootView;
  private ProgressDialog mLoadingDialog;
  private BroadcastReceiver mDownloadReceiver;
  /**
   * Only RNBundleOption.build sets this. download, startReactApplication and the receiver all read
   * it, so none of them may run before build.
   */
  private RNBundleOption mOption;

  protected abstract Bundle getLaunchBundle();

  protected abstract List<ReactPackage> getReactPackages();

  /**
   * 模块开始运行时调用
   */
  protected void loadJSModule() {
  }

  /**
   * Each call returns a new builder bound to this activity. Nothing happens until build() is
   * called on it.
   */
  protected RNBundleOption getRNBundleOption() {
    return new RNBundleOption();
  }

  public ReactInstanceManager getReactInstanceManager() {
    return mReactInstanceManager;
  }

  /**
   * A fluent builder for how the bundle is loaded. Every setter returns this for chaining, and any
   * field left unset stays null or false. Because it is an inner class, build() writes into the
   * enclosing activity's state.
   */
  public class RNBundleOption {
    private String remoteUrl;
    private String localBundleName;
    private String jsModuleName;
    private boolean diff;
    private String nick;
    private boolean debug;
    private NativeModuleCallExceptionHandler exceptionHandler;

    public RNBundleOption setRemoteUrl(String remoteUrl) {
      this.remoteUrl = remoteUrl;
      return this;
    }

    public RNBundleOption setLocalBundleName(String localBundleName) {
      this.localBundleName = localBundleName;
      return this;
    }

    public RNBundleOption setJsModuleName(String jsModuleName) {
      this.jsModuleName = jsModuleName;
      return this;
    }

    public RNBundleOption setDiff(boolean diff) {
      this.diff = diff;
      return this;
    }

    public RNBundleOption setNick(String nick) {
      this.nick = nick;
      return this;
    }

    public RNBundleOption setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    public RNBundleOption setExceptionHandler(NativeModuleCallExceptionHandler exceptionHandler) {
      this.exceptionHandler = exceptionHandler;
      return this;
    }

    /**
     * Debug mode skips files entirely. Otherwise the path is the FileUtil bundle directory
     * concatenated directly with localBundleName. An existing file is loaded without contacting
     * remoteUrl, and only a missing one starts a download.
     */
    public void build() {
      mOption = this;
      Log.d(TAG, "load " + nick + ": " + jsModuleName + " from " + remoteUrl);
      if (debug) {
        startReactApplication(null);
        return;
      }
      String localPath = FileUtil.getBundleFilePath(getApplicationContext()) + localBundleName;
      if (new File(localPath).exists()) {
        startReactApplication(localPath);
      } else {
        download(localPath);
      }
    }
  }

  private void download(final String localPath) {
    // In diff mode the patch is downloaded to localPath plus ".diff", and the patch task later
    // writes the merged bundle to localPath. Otherwise the full bundle is written straight to
    // localPath.
    final String downloadPath = mOption.diff ? localPath + DIFF_NAME : localPath;
    mDownloadReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // The service broadcasts on a shared action, so the receiver first checks which file
        // finished. A broadcast for another path is ignored, unless its file extra is empty or
        // "error"; either of those counts as a failure of this load.
        String file = intent.getStringExtra(DownloadManagerService.LOCAL_FILE);
        if (!downloadPath.equals(file)) {
          if (TextUtils.isEmpty(file) || "error".equals(file)) {
            loadFailed();
          }
          return;
        }
        // For a full download, the file at localPath is already the runnable bundle.
        if (!mOption.diff) {
          startReactApplication(localPath);
          return;
        }
        // The task is given the output path and then the diff path. On success the diff file is
        // deleted and the merged bundle is started. On failure the dialog closes and a toast is
        // shown.
        new PatchFileBundleTask(BaseReactActivity.this, new PatchFileBundleTask.PatchCallBack() {
          @Override
          public void success(String newFilePath) {
            new File(downloadPath).delete();
            startReactApplication(newFilePath);
          }

          @Override
          public void fail() {
            loadFailed();
          }
        }).execute(localPath, downloadPath);
      }
    };
    // The receiver is registered before the service starts, so even a fast completion broadcast is
    // caught. It stays registered until onDestroy.
    registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManagerService.DOWNLOAD_ACTION));
    showLoadingDialog();
    Intent intent = new Intent(this, DownloadManagerService.class);
    intent.putExtra(DownloadManagerService.REMOTE_FILE, mOption.remoteUrl);
    intent.putExtra(DownloadManagerService.LOCAL_FILE, downloadPath);
    intent.putExtra(DownloadManagerService.KEY_NEED_REFRESH, true);
    startService(intent);
  }

  private void loadFailed() {
    hideLoadingDialog();
    Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
  }

  private void startReactApplication(String bundleFile) {
    // Closes the download dialog if it is showing. On the local-file and debug paths no dialog was
    // shown, so this does nothing.
    hideLoadingDialog();
    // MainReactPackage is always added first, and the subclass packages are added after it.
    // Developer support follows the debug flag, and the manager starts in the RESUMED state.
    ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
        .setApplication(getApplication())
        .addPackage(new MainReactPackage())
        .setUseDeveloperSupport(mOption.debug)
        .setInitialLifecycleState(LifecycleState.RESUMED);
    // Only the debug path passes null. In that case the bundle is located by the main module name
    // index.android instead of by a file path.
    if (bundleFile == null) {
      builder.setJSMainModuleName("index.android");
    } else {
      builder.setJSBundleFile(bundleFile);
    }
    // The exception handler is optional. Without it, the builder keeps its default handling of
    // native module call exceptions.
    if (mOption.exceptionHandler != null) {
      builder.setNativeModuleCallExceptionHandler(mOption.exceptionHandler);
    }
    for (ReactPackage reactPackage : getReactPackages()) {
      builder.addPackage(reactPackage);
    }
    mReactInstanceManager = builder.build();
    mReactRootView = new ReactRootView(this);
    // jsModuleName must match the component name the bundle registers. getLaunchBundle supplies
    // the launch options passed to that component.
    mReactRootView.startReactApplication(mReactInstanceManager, mOption.jsModuleName, getLaunchBundle());
    setContentView(mReactRootView);
    // The host is resumed immediately after mounting, and only then is the subclass loadJSModule
    // hook called.
    initHostResume();
    loadJSModule();
  }

  /**
   * Both lifecycle helpers do nothing until startReactApplication has built the manager. This
   * class calls initHostResume once at startup and never calls initHostPause itself.
   */
  protected void initHostResume() {
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostResume(this, this);
    }
  }

  protected void initHostPause() {
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostPause(this);
    }
  }

  public void showLoadingDialog() {
    // The dialog is created on first use and reused by later calls.
    if (mLoadingDialog == null) {
      mLoadingDialog = new ProgressDialog(this);
      mLoadingDialog.setMessage(getString(R.string.dialog_common_loading));
    }
    mLoadingDialog.show();
  }

  private void hideLoadingDialog() {
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // React Native calls this when JavaScript does not handle the back press. It goes directly to
    // Activity's own back handling.
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // Each teardown step is skipped for an object that was never created, for example when the
    // screen closes while a download is still running. The root view is unmounted before its
    // manager is destroyed.
    hideLoadingDialog();
    if (mDownloadReceiver != null) {
      unregisterReceiver(mDownloadReceiver);
    }
    if (mReactRootView != null) {
      mReactRootView.unmountReactApplication();
    }
    if (mReactInstanceManager != null) {
      mReactInstanceManager.destroy();
    }
    super.onDestroy();
  }
}
