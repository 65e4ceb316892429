/*
 * Launch screen that, on each resume, starts the font download service, picks the next screen and
 * then asks the application to check for a new version. All routing lives in
 * enterMainActivityWithAnim. Two device models go straight to a web screen. A run with no stored
 * guide marker goes to the guide. Otherwise the stored pre-login and login flags, the project id
 * and the scene name choose between a pad web view, dispatcher targets, the root screen and the
 * login screen. Most branches finish this activity after starting the next screen, so it leaves
 * the back stack.
 */
package com.telderix.bolt;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.View;

import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.activity.LoginPadActivity;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.activity.service.DownloadTtfService;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.base.SceneBName;
import com.telderix.bolt.fragment.launch.GuideActivity;
import com.telderix.bolt.pad.PadWebViewActivity;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.util.StrUtils;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.hardwarekit.sunmi.dsd.DsdWebActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * APP启动主Activity
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(false);
        // 关闭Activity自带的页面统计
        MobclickAgent.openActivityDurationTrack(false);
        // Sets the analytics session continuation interval to 1000 ms, so returning after more
        // than a second counts as a new session.
        MobclickAgent.setSessionContinueMillis(1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // This runs on every resume. If the service is already running, Android delivers the new
        // start to that same instance rather than creating a second one.
        startService(new Intent(this, DownloadTtfService.class));
        // Routing runs before the version check. finish() only schedules destruction, so the check
        // below still runs in every branch.
        enterMainActivityWithAnim();
        //检查更新
        CustomApplication.getInstance().checkNewVersion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void enterMainActivityWithAnim() {
        String model = SystemProperties.get("ro.product.model");
        String[] MODELS_SUNMI = new String[]{"t1sub14", "t1sub7"};

        // Only the exact strings t1sub14 and t1sub7 match. equals is called on the array element,
        // so a null model simply fails both tests.
        if (MODELS_SUNMI[0].equals(model) || MODELS_SUNMI[1].equals(model)) {
            // 商米机型直接进入DsdWebActivity
            startActivity(new Intent(this, DsdWebActivity.class));
            finish();
        } else {
            // 判断是否需要体验导读
            String spVersionName = (String) SPUtils.get(mContext, CustomApplication.getInstance().getGuideVisibleKey(), "");
            // The guide opens only when the stored marker is null or empty and the project is not
            // YUNDINGHUO with a guide status other than "1". For example, marker "", project
            // YUNDINGHUO and status "0" make the inner test true, so the guide is skipped even on
            // a first run.
            if (!(spVersionName != null && !spVersionName.isEmpty() ||
                    //定货专区
                    (CustomApplication.getInstance().getProjectId() == Constant.APPID.YUNDINGHUO &&
                            !"1".equals(getResources().getString(R.string.dinghuo_custom_pack_guide_status))))) {
                startActivity(new Intent(this, GuideActivity.class));
                finish();
            } else {
                L.d(">>> " + AppConfig.getPerLogin());
                L.d(">>> " + AppConfig.getIsLogin());
                L.d(">>> " + AppConfig.getSceneBName());
                L.d(">>> " + CustomApplication.getInstance().getProjectId());

                // Logged-out users go to LoginPadActivity. Only the pre-login flag opens the routing
                // below.
                if (AppConfig.getPerLogin()) {//判断是否需要登陆
                    String urlData = (String) SPUtils.get(mContext, "server_url_data", "");
                    String adminUrl = (String) SPUtils.get(mContext, "server_url_admin", "");
                    String ssoUrl = (String) SPUtils.get(mContext, "server_sso_admin", "");
                    // Stored server URLs replace the defaults only when both the data and admin
                    // URLs are present. The SSO URL is copied along even if it is empty.
                    if (StrUtils.isNotNull(urlData) && StrUtils.isNotNull(adminUrl)) {
                        AppConfig.SERVER_URL = urlData;
                        AppConfig.ADMIN_URL = adminUrl;
                        AppConfig.SSO_URL = ssoUrl;
                    }
                    //如果是pc版本，跳转到h5页面
                    if (CustomApplication.getInstance().getProjectId() == Constant.APPID.PAD) {
                        Intent intent = new Intent(CustomApplication.getInstance(), PadWebViewActivity.class);
                        intent.putExtra("intent_url", AppConfig.PC_SHOP_URL);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    if (AppConfig.getIsLogin()) {
                        if (CustomApplication.getInstance().getProjectId() == Constant.APPID.YUNSHOUYIN) {
                            Dispatcher.getInstance().dispatcher(this, "cashrootbundle");
                        } else if (SceneBName.CLOUDORDER.getBname().equals(AppConfig.getSceneBName())) {
                            // The custom build flag wins over the supplier flag. It takes its
                            // supplier id from resources instead of AppConfig.
                            if (CustomApplication.getInstance().isCustomFlag()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("originType", "order_purchase");
                                bundle.putString("supId", getResources().getString(R.string.dinghuo_custom_supid));
                                bundle.putBoolean("top", true);
                                Dispatcher.getInstance().dispatcher(this, "ydhbiz", bundle, "");
                            } else if (AppConfig.getIsSup()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("originType", "order_purchase");
                                bundle.putString("supId", AppConfig.getSupId());
                                bundle.putBoolean("top", true);
                                Dispatcher.getInstance().dispatcher(this, "ydhbiz", bundle, "");
                            } else {
                            startActivity(new Intent(getApplicationContext(), RootActivity.class));
                            }
                        } else {
                            startActivity(new Intent(getApplicationContext(), RootActivity.class));
                        }
                        // Passing 0, 0 suppresses the transition animation so the hand-off looks
                        // immediate.
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        //收银场景，走无门店流程
                        if (CustomApplication.getInstance().getProjectId() == Constant.APPID.YUNSHOUYIN) {
                            // This branch does not call finish, so returning to this activity
                            // resumes it and runs the whole routing again.
                            Dispatcher.getInstance().dispatcher(this, "nostoretip");
                        } else {
                            Bundle bundle = new Bundle();
                            Dispatcher.getInstance().dispatcher(this, "multistore", bundle, "");
                            finish();
                        }
                    }
                } else {
                    // A false pre-login flag always leads here, whatever the login flag holds.
                    startActivity(new Intent(this, LoginPadActivity.class));
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
