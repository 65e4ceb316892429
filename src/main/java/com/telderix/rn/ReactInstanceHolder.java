/*
 * Keeps one ReactInstanceManager for the process, built on first request with a fixed set of
 * native packages. The bundle comes from the app assets or from a file path. The holder and
 * manager are static, so the arguments only matter on the call that creates the manager.
 */
package com.telderix.rn;

import android.app.Activity;

import com.eguma.barcodescanner.BarcodeScannerPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.imagepicker.ImagePickerPackage;
import com.microsoft.codepush.react.CodePush;
import com.oblador.vectoricons.VectorIconsPackage;
import com.telderix.rn.react.D2PReactPackage;

class ReactInstanceHolder {

  private static ReactInstanceHolder sInstance = null;
  private static ReactInstanceManager sManager = null;

  /**
   * The first call creates both the holder and the manager; later calls return the same holder and
   * ignore their arguments.
   */
  public static ReactInstanceHolder getInstance(Activity activity, boolean bundleBuiltin, String codePath) {
    if (sInstance == null) {
      sInstance = new ReactInstanceHolder();
      sManager = createReactInstanceManager(activity, bundleBuiltin, codePath);
    }
    return sInstance;
  }

  /**
   * Builds the manager only if none exists yet, whether or not getInstance has run.
   */
  public static ReactInstanceManager getManager(Activity activity, boolean bundleBuiltin, String codePath) {
    if (sManager == null) {
      sManager = createReactInstanceManager(activity, bundleBuiltin, codePath);
    }
    return sManager;
  }

  /**
   * Developer support is off and the instance starts in the before-resume state.
   */
  private static ReactInstanceManager createReactInstanceManager(Activity activity, boolean bundleBuiltin, String codePath) {
    ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
        .setApplication(activity.getApplication())
        .addPackage(new MainReactPackage())
        .addPackage(new ImagePickerPackage())
        .addPackage(new BarcodeScannerPackage())
        .addPackage(new D2PReactPackage())
        .addPackage(new VectorIconsPackage())
        .addPackage(new CodePush("YOUR_CODEPUSH_DEPLOYMENT_KEY", activity.getApplicationContext(), false))
        .setUseDeveloperSupport(false)
        .setUseDeveloperSupport(false)
        .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
    // When bundleBuiltin is true, codePath names an asset; otherwise it is read as a file path.
    if (bundleBuiltin) {
      builder.setBundleAssetName(codePath);
    } else {
      builder.setJSBundleFile(codePath);
    }
    return builder.build();
  }
}
