/*
 * Lazily creates and caches a single ReactInstanceManager, set up either for debugging or for
 * release. Debug mode loads the index.android module with developer support and only the main
 * package. Release mode adds the native packages and loads a bundle from the app assets, provided
 * it sits at the assets root. A failed release build leaves the cache empty, so a later call tries
 * again.
 */
package com.telderix.rn;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import com.eguma.barcodescanner.BarcodeScannerPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.imagepicker.ImagePickerPackage;
import com.lwansbrough.RCTCamera.RCTCameraPackage;
import com.microsoft.codepush.react.CodePush;
import com.oblador.vectoricons.VectorIconsPackage;
import com.telderix.rn.react.D2PReactPackage;
import com.reactnativecomponent.barcode.RCTCapturePackage;

import java.io.IOException;

import org.pgsqlite.SQLitePluginPackage;

public class ReactInstanceManagerHolder {

  private static ReactInstanceManager sInstance = null;
  private static final String TAG = "ReactInstanceHolder";

  /**
   * synchronized keeps concurrent first calls from building two managers; the result is null when
   * the release bundle asset is missing.
   */
  public static synchronized ReactInstanceManager getInstance(final Activity context, String baseJsName, boolean isDebugger) {
    if (sInstance == null) {
      sInstance = createReactInstanceManager(context, baseJsName, isDebugger);
    }
    return sInstance;
  }

  private static ReactInstanceManager createReactInstanceManager(final Activity context, String baseJsName, boolean isDebugger) {
    ReactInstanceManagerBuilder builder = ReactInstanceManager.builder().setApplication(context.getApplication());
    // Debug mode sets no bundle asset; it relies on the module name with developer support.
    if (isDebugger) {
      builder.setJSMainModuleName("index.android");
      builder.setUseDeveloperSupport(true);
      builder.addPackage(new MainReactPackage()).setInitialLifecycleState(LifecycleState.RESUMED);
    } else {
      builder.addPackage(new MainReactPackage())
          .addPackage(new ImagePickerPackage())
          .addPackage(new BarcodeScannerPackage())
          .addPackage(new D2PReactPackage())
          .addPackage(new VectorIconsPackage())
          .addPackage(new RCTCameraPackage())
          .addPackage(new RCTCapturePackage())
          .addPackage(new SQLitePluginPackage())
          .addPackage(new CodePush("YOUR_CODEPUSH_DEPLOYMENT_KEY", context.getApplicationContext(), false))
          .setInitialLifecycleState(LifecycleState.RESUMED);

      // Checked after the packages are added, so a missing asset returns null and the builder is
      // dropped.
      if(!hasAssetFile(context, baseJsName)) {
        return null;
      }

      builder.setBundleAssetName(baseJsName);
    }



    return builder.build();
  }

  /**
   * Lists only the top level of the assets and needs an exact name match, so a bundle in a
   * subfolder counts as missing. A listing failure is logged and also treated as missing.
   */
  private static boolean hasAssetFile(Activity context, String baseJsName) {
    AssetManager assetManager = context.getApplicationContext().getResources().getAssets();
    try {
      String[] list = assetManager.list("");
      for (String str : list) {
        if (str.equals(baseJsName)) {
          return true;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      Log.d(TAG, "asset file can not found : " + baseJsName);
    }
    return false;
  }
}
