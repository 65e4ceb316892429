/*
 * Static helpers for package lookups, device checks, a stable device id, network type and opening
 * an app-store page. All package checks go through packageInfo, which turns a missing package into
 * null, and the public methods map that null to 0, an empty string or false. getUniqueId shares
 * persistent state with SPUtils under KEY_UNIQUE_ID.
 */
package com.telderix.bolt.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

/**
 * 应用与设备信息
 */
public class AppUtils {
    /**
     * SharedPreferences key that holds the generated fallback id; changing it makes existing
     * installs generate a new id.
     */
    private static final String KEY_UNIQUE_ID = "key_unique_id";

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    /**
     * Flags 0 request no extra data; a package that is not installed comes back as null instead of
     * an exception.
     */
    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    /**
     * Gives the same answer as isInstalled.
     */
    public static boolean isAppAvilible(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    public static boolean isInstallWechat(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * 商米设备
     */
    public static boolean isSunMi() {
        // Matches either the manufacturer or the brand string, ignoring case.
        return "SUNMI".equalsIgnoreCase(Build.MANUFACTURER) || "SUNMI".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 带扫码头的商米设备（L2、P1 系列）
     */
    public static boolean isSunmiScanDevice() {
        // The model is upper-cased before the prefix test, so "p1n" matches "P1"; a null model
        // counts as no match.
        String model = Build.MODEL == null ? "" : Build.MODEL.toUpperCase();
        return isSunMi() && (model.startsWith("L2") || model.startsWith("P1"));
    }

    /**
     * 设备标识：ANDROID_ID，没有时生成一次并保存
     */
    public static String getUniqueId(Context context) {
        // A non-empty ANDROID_ID is returned directly; the stored id is read, and created on first
        // need, only while ANDROID_ID is empty.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = (String) SPUtils.get(context, KEY_UNIQUE_ID, "");
            if (TextUtils.isEmpty(id)) {
                // 32 hex characters, a random UUID with its four dashes removed, saved so later
                // calls return the same value.
                id = UUID.randomUUID().toString().replace("-", "");
                SPUtils.put(context, KEY_UNIQUE_ID, id);
            }
        }
        return id;
    }

    public static boolean isConnectWifi(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only the active network counts, so a connected Wi-Fi that is not the active network
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return 列表中第一个已安装的应用市场包名，没有时为空串
     */
    public static String getInstalledAppMarketPackageName(Context context, List<String> markets) {
        // List order is priority order: the first installed entry wins, and an empty list gives
        // "".
        for (String market : markets) {
            if (isInstalled(context, market)) {
                return market;
            }
        }
        return "";
    }

    /**
     * 在应用市场打开本应用
     */
    public static void goToMarketStore(Context context) {
        launchAppDetail(context, context.getPackageName(), "");
    }

    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        // Uses the generic market details URI; with an empty marketPkg the system picks the
        // handler, otherwise the intent is bound to that store package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // Needed because context may not be an Activity, and starting an activity from a
        // non-activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no store app to handle the intent, the failure is only logged and the call
            // returns normally.
            L.e("no market: " + e.getMessage());
        }
    }
}
