/*
 * Stand-in for Umeng's hybrid analytics helper (com.umeng.hybrid), not served here: it reads the
 * "umanalytics:" calls a page makes and hands them on to the served MobclickAgent.
 */
package com.umeng.hybrid;

import android.content.Context;
import android.net.Uri;

import com.umeng.analytics.MobclickAgent;

public class UMHBAnalyticsSDK {
    private static UMHBAnalyticsSDK instance;
    private final Context context;

    private UMHBAnalyticsSDK(Context context) {
        this.context = context;
    }

    public static synchronized UMHBAnalyticsSDK getInstance(Context context) {
        if (instance == null) {
            instance = new UMHBAnalyticsSDK(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * umanalytics://onEvent?eventId=..., onPageBegin?pageName=..., onPageEnd?pageName=...
     */
    public void execute(String url, Object webView) {
        Uri uri = Uri.parse(url);
        String action = uri.getHost();
        if ("onEvent".equals(action)) {
            MobclickAgent.onEvent(context, uri.getQueryParameter("eventId"));
        } else if ("onPageBegin".equals(action)) {
            MobclickAgent.onPageStart(uri.getQueryParameter("pageName"));
        } else if ("onPageEnd".equals(action)) {
            MobclickAgent.onPageEnd(uri.getQueryParameter("pageName"));
        }
    }
}
