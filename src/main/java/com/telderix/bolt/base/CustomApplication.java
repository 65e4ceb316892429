/*
 * Process-wide singleton set in onCreate. It initialises the shared context and Volley, loads the
 * server addresses for the saved environment, calls VisitorController, and counts started
 * activities to tell whether the app is in the foreground. Other code reaches it through
 * getInstance to switch environment, queue Volley requests, check for a new version, keep a list
 * of registered activities and a string session map, and log out. Logging out clears login state
 * and both collections before opening the login page. proceedEnterFirstPage handles a login or
 * register reply and calls back to enter the home page.
 */
package com.telderix.bolt.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.ares.utils.AppContext;
import com.telderix.bolt.BuildConfig;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.activity.LoginPadActivity;
import com.telderix.bolt.domain.request.LoginSSOFormResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.MyVolley;
import com.telderix.bolt.util.AppUtils;
import com.telderix.bolt.viewController.mainPage.update.UpdateActivity;
import com.telderix.bolt.viewController.mainPage.update.UpdateController;
import com.telderix.bolt.viewController.Visitor.VisitorController;
import com.telderix.bolt.viewController.mainPage.update.domain.net.VersionResonse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用：设置容器的 Context、Volley 与服务端环境，管理打开的页面、会话数据与登录出口
 */
public class CustomApplication extends Application {
    /**
     * 路由表的版本
     */
    public static final String SV = "1";
    /**
     * Set in onCreate; null until the Application has been created.
     */
    private static CustomApplication instance;
    /**
     * Activities registered through addActivity; logout finishes them and clears the list.
     */
    private final List<Activity> mActivities = new ArrayList<Activity>();
    /**
     * In-memory session values, emptied by logout and lost with the process.
     */
    private final Map<String, String> mSession = new HashMap<String, String>();
    /**
     * Started activities minus stopped ones; above zero means at least one activity is between
     * onStart and onStop.
     */
    private int mStartedActivities;

    /**
     * 登录或注册成功后进入首页
     */
    public interface LoginOrRegisterEnter {
        void onEnter(LoginSSOFormResponse response);
    }

    public static CustomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
        MyVolley.init(this);
        // The stored env id is parsed as an int, so a non-numeric value throws
        // NumberFormatException here; relaunch is false, so startup only sets the URLs.
        loadAPPEnv(Integer.parseInt(AppConfig.getEnvId()), false, null);
        VisitorController.getInstance(this).upDateVisitCount(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Paired with onActivityStarted; when switching activities the new one starts
                // before the old one stops, so the count does not drop to zero in between.
                mStartedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 1 为本应用，2 收银版，3 订货专区，9 PC 版
     */
    public int getProjectId() {
        // Fixed at build time through BuildConfig.
        return BuildConfig.PID;
    }

    /**
     * 为某个供应商定制的应用
     */
    public boolean isCustomFlag() {
        // Always false in this class.
        return false;
    }

    /**
     * 渠道：清单中的 UMENG_CHANNEL，没有时为 official
     */
    public String getChannel() {
        // Returns the UMENG_CHANNEL meta-data when present, and official when the meta-data or the
        // key is missing or the package lookup fails.
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "official";
        }
        return "official";
    }

    /**
     * 看过引导页的标记，每个版本各一个
     */
    public String getGuideVisibleKey() {
        // Example: version code 12 gives guide_visible_12, so each new version code starts with no
        // flag set.
        return "guide_visible_" + AppUtils.getVersionCode(this);
    }

    /**
     * 选择服务端环境：R.array.env_desc 的序号对应 env_sso 等地址表的同一项
     *
     * @param which    环境序号
     * @param relaunch 选好后回到启动页
     * @param activity 要结束的当前页面，relaunch 时用
     * @return 环境的描述
     */
    public String loadAPPEnv(int which, boolean relaunch, Activity activity) {
        String[] desc = getResources().getStringArray(R.array.env_desc);
        // An out-of-range index falls back to 0; for example, which = 5 with three descriptions
        // loads entry 0 from every table.
        if (which < 0 || which >= desc.length) {
            which = 0;
        }
        // Every env_* array must have at least as many entries as env_desc, or this indexing
        // throws.
        AppConfig.SSO_URL = getResources().getStringArray(R.array.env_sso)[which];
        AppConfig.ADMIN_URL = getResources().getStringArray(R.array.env_admin)[which];
        AppConfig.SERVER_URL = getResources().getStringArray(R.array.env_server)[which];
        AppConfig.CRM_URL = getResources().getStringArray(R.array.env_crm)[which];
        AppConfig.OMS_URL = getResources().getStringArray(R.array.env_oms)[which];
        AppConfig.ACCT_URL = getResources().getStringArray(R.array.env_acct)[which];
        AppConfig.CSP_URL = getResources().getStringArray(R.array.env_csp)[which];
        AppConfig.UPLOAD_URL = getResources().getStringArray(R.array.env_upload)[which];
        // Saved so the next onCreate loads the same environment.
        AppConfig.setEnvId(String.valueOf(which));
        // The launch intent is started with CLEAR_TOP and NEW_TASK, then the given activity
        // finishes; without an activity, nothing is relaunched.
        if (relaunch && activity != null) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            activity.finish();
        }
        return desc[which];
    }

    public void fetchRequest(Request<?> request) {
        // Volley runs the request on its own threads and delivers the listeners on the main
        // thread.
        MyVolley.getRequestQueue().add(request);
    }

    /**
     * 检查新版本，有时交给 UpdateController 提示
     */
    public void checkNewVersion() {
        GsonRequest<VersionResonse> request = new GsonRequest<VersionResonse>(Request.Method.GET,
                UpdateController.getUpdateVersionUrl(), (Object) null, VersionResonse.class,
                new Response.Listener<VersionResonse>() {
                    @Override
                    public void onResponse(VersionResonse response) {
                        // Only a successful reply whose latest version code is above the installed
                        // one reaches UpdateController; other replies and errors are ignored.
                        if (response.getStatus() > 0 && response.getData() != null && response.getData().getLastestVersion() != null
                                && response.getData().getLastestVersion().getVersionCode() > AppUtils.getVersionCode(CustomApplication.this)) {
                            new UpdateController(CustomApplication.this).handleNewVersionItem(
                                    response.getData().getLastestVersion(), response.getData().isNeedforceUpdate());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        fetchRequest(request);
    }

    /**
     * 版本过低时打开更新页
     */
    public void gotoUpdatePage() {
        // NEW_TASK is needed because this starts from the Application context, not from an
        // activity.
        startActivity(new Intent(this, UpdateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 退出登录：清除登录状态与会话，关闭打开的页面，回到登录页
     */
    public void logout() {
        AppConfig.setIsLogin(false);
        AppConfig.setPerLogin(false);
        AppConfig.setSessionId("");
        mSession.clear();
        // Loops over a copy, so the list can change while activities finish without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
        // CLEAR_TASK together with NEW_TASK empties the task before the login page opens.
        startActivity(new Intent(this, LoginPadActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public boolean isRunForeground() {
        return mStartedActivities > 0;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void putSession(String key, String value) {
        mSession.put(key, value);
    }

    public String getSession(String key) {
        return mSession.get(key);
    }

    /**
     * 登录或注册的返回：成功时保存会话并进入首页，失败时提示原因
     */
    public static void proceedEnterFirstPage(LoginSSOFormResponse resp, String account, String name, Activity activity,
                                             LoginOrRegisterEnter enter) {
        // The loading dialog is dismissed first, on both success and failure.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
        // On success, the token, session id and display name are stored, with the name falling
        // back to the account when null or empty; for example, name "" with account a1 stores a1.
        // The ticket id is set only when data is present.
        if (resp != null && resp.getStatus() > 0) {
            AppConfig.setToken(resp.token);
            AppConfig.setSessionId(resp.sessionId);
            AppConfig.setName(name == null || name.isEmpty() ? account : name);
            AppConfig.setPerLogin(true);
            if (resp.getData() != null) {
                AppConfig.setTicketId(resp.getData().getTicketId());
            }
            enter.onEnter(resp);
        } else {
            // On failure, shows the server message, or the network-error string when there was no
            // reply at all.
            Toast.makeText(activity, resp != null ? resp.getMessage() : activity.getString(R.string.login_err_poor_network),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
