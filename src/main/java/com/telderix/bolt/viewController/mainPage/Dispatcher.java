/*
 * Turns a string key into a Router and opens the screen it describes. dispatcher first looks the
 * key up in RouterManager; on a miss it builds a route-map request from the project id, EID, SV
 * and an optional gray flag, downloads it with RouterDownloadTask, and looks the key up again in
 * the callback. dispatchView rejects routers with no URL unless they are native, applies the
 * offline and lifecycle checks of isPropertyBlock, then branches on the URI scheme to a React
 * activity, a WebView activity, a native screen, or nothing. Whenever a dispatch gets past those
 * checks, a background job records the key through ModuleController.
 */
package com.telderix.bolt.viewController.mainPage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.telderix.ares.biz.widget.share.Share;
import com.telderix.ares.biz.widget.share.bean.ShareInfo;
import com.telderix.ares.router.bean.Property;
import com.telderix.ares.router.bean.Router;
import com.telderix.ares.router.manager.OnRouteTaskListener;
import com.telderix.ares.router.manager.RouterDownloadTask;
import com.telderix.ares.router.manager.RouterManager;
import com.telderix.ares.utils.GsonHelper;
import com.telderix.bolt.bridge.dispatch.QMExtraModule;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.ForgetActivity;
import com.telderix.bolt.activity.register.wechart.BindPhoneActivity;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.network.WsManagerController;
import com.telderix.bolt.rn.QMPadReactActivity;
import com.telderix.bolt.rn.QMReactActivity;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.util.ScanCodeUtil;
import com.telderix.bolt.util.ThreadPoolHolder;
import com.telderix.bolt.viewController.module.ModuleController;
import com.telderix.bolt.viewController.test.DebugActivity;
import com.telderix.bolt.viewController.webview.WebViewActivity;
import com.telderix.bolt.widget.SharePickerView;

public class Dispatcher {

    private static Dispatcher sInstance;

    /**
     * Lazily creates the one shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static Dispatcher getInstance() {
        if (sInstance == null) {
            synchronized (Dispatcher.class) {
                if (sInstance == null) {
                    sInstance = new Dispatcher();
                }
            }
        }
        return sInstance;
    }

    /**
     * Both short overloads pass a null bundle; the two-argument form also passes an empty name.
     */
    public void dispatcher(Context context, final String key, String namekey) {
        dispatcher(context, key, null, namekey);
    }

    public void dispatcher(Context context, final String key) {
        dispatcher(context, key, null, "");
    }

    public void dispatcher(final Context context, final String key, final Bundle bundle, final String namekey) {
        // A null context or key shows a toast through the application context and returns before
        // any route lookup.
        if (context == null || key == null) {
            Toast.makeText(CustomApplication.getInstance(), "读取配置失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A router already known to RouterManager is dispatched at once, with no network request.
        Router router = RouterManager.getInstance().getRouter(key);
        if (router != null) {
            dispatchView(context, key, bundle, router, namekey);

        } else {
            // Two project ids are sent as the admin app id when requesting the route map; every
            // other project sends its own id, together with the EID, the platform and SV.
            String routesUrl = "https://routes.example/api/map?pid=" + ((Constant.APPID.YUNDINGHUO == CustomApplication.getInstance().getProjectId() || Constant.APPID.YUNXIAODIAN == CustomApplication.getInstance().getProjectId()) ? Constant.APPID.ADMINAPP : CustomApplication.getInstance().getProjectId()) + "&eid=" + AppConfig.getEID()
                    + "&platform=android&sv=" + CustomApplication.SV;

            //如果是追新版本
            if ((boolean) SPUtils.get(context, "KEY_GRAY", false)) {
                routesUrl = routesUrl.concat("&gray=1");
            }
            // The listener captures context, key, bundle and name so the dispatch can finish in
            // the callback once the download completes.
            RouterDownloadTask routerDownloadTask = new RouterDownloadTask(routesUrl, new OnRouteTaskListener() {
                @Override
                public void onSuccess() {
                    // The key is looked up again after the download; if it is still absent, the
                    // user gets a not-installed toast and nothing opens.
                    Router downloadedRouter = RouterManager.getInstance().getRouter(key);
                    if (downloadedRouter == null) {
                        Toast.makeText(CustomApplication.getInstance(), "尚未安装该功能", Toast.LENGTH_SHORT).show();
                        L.e("retry failed");
                    } else {
                        dispatchView(context, key, bundle, downloadedRouter, namekey);
                    }
                }

                @Override
                public void onFailed() {
                    // A failed download shows the same toast as a key still missing after a
                    // successful download, so the two cases look alike to the user.
                    L.e("download routes failed, then retry");
                    Toast.makeText(CustomApplication.getInstance(), "尚未安装该功能", Toast.LENGTH_SHORT).show();
                }
            }, true, false);
            routerDownloadTask.execute();
        }
    }

    private void dispatchView(final Context context, final String key, Bundle bundle, Router router, String namekey) {
        String url = RouterManager.getInstance().getRouterUrl(router);
        if (!router.getUri().startsWith("nt://") && TextUtils.isEmpty(url)) {
            Toast.makeText(CustomApplication.getInstance(), "版本错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The setting and empsetting keys skip the property check, so they open even when offline
        // or when the lifecycle is locked.
        if (!("setting".equals(key) || "empsetting".equals(key)) && isPropertyBlock(context, router.getProperties())) {
            return;
        }

        // A host route launches nothing, but it still falls through to the usage save at the end.
        if (router.getUri().startsWith("host")) {
            // do nothing.

        } else if (router.getUri().startsWith("rn://")) {
            Intent intent;
            // One project id opens the pad variant of the React activity; all others use
            // QMReactActivity.
            if (Constant.APPID.YUNSHOUYIN == CustomApplication.getInstance().getProjectId()) {
                intent = new Intent(context, QMPadReactActivity.class);
            } else {
                intent = new Intent(context, QMReactActivity.class);
            }
            if (bundle != null) {
                intent.putExtra("bundle", bundle);
            }
            // The React screen receives the module name, the router URL, the key and the display
            // name as extras.
            intent.putExtra(QMReactActivity.INTENT_JS_MODULE, "telderix");
            intent.putExtra(QMReactActivity.INTENT_REMOTE_URL, url);
            intent.putExtra(QMReactActivity.INTENT_URI, key);
            intent.putExtra(QMReactActivity.INTENT_NAME, namekey);
            // Fullscreen is passed only when properties exist; a diff router also gets the diff
            // flag and a fixed local bundle file name.
            if (router.getProperties() != null) {
                intent.putExtra(QMReactActivity.INTENT_FULLSCREEN, router.getProperties().isFullscreen());
                if (router.getProperties().isDiff()) {
                    intent.putExtra(QMReactActivity.INTENT_DIFF, true);
                    intent.putExtra(QMReactActivity.INTENT_LOCAL_FILE, "ghost.android.bundle");
                }
            }
            // clearTop defaults to false when the bundle lacks it; when true, the activity starts
            // in a new task and clears the activities above it.
            if (bundle != null && bundle.getBoolean("clearTop", false)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            ((Activity) context).startActivityForResult(intent, QMExtraModule.FINISH_FOR_RESULT);

        } else if (router.getUri().startsWith("h5://")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // containsKey is checked before the value is read and cast to boolean.
            if (bundle != null && bundle.containsKey("clearTop") && (boolean) bundle.get("clearTop")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            //H5中actionbar显隐性控制
            if (router.getProperties() != null) {
                // The actionbar extra is set only when the router defines it; the multistore key
                // later overrides it with false.
                if (router.getProperties().getActionbar() != null) {
                    intent.putExtra("actionbar", router.getProperties().getActionbar());

                }
            }

            // The key is passed as the destination extra for every h5 route.
            intent.putExtra("dest", key);

            //跳转到多门店列表页
            if (key.equals("multistore")) {
                // For multistore, a bundle is created if needed, then filled with the store id
                // when non-empty, a supplier id from resources when the custom flag is set, and
                // the project id.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                if (!TextUtils.isEmpty(AppConfig.getStoreId()))
                    bundle.putString("adminId", AppConfig.getStoreId());

                if (CustomApplication.getInstance().isCustomFlag())
                    bundle.putString("supId", context.getResources().getString(R.string.dinghuo_custom_supid));

                bundle.putInt("appId", CustomApplication.getInstance().getProjectId());

                //隐藏webview标题栏
                intent.putExtra("actionbar", false);
            }
            //跳转到会员中心
            if (key.equals("homepageprofile")) {
                // For homepageprofile the router URL is replaced by the shop URL plus the
                // user-home path plus a ticket id, taken from the bundle if present and otherwise
                // from AppConfig. With ticketId 42 in the bundle, the result is PC_SHOP_URL +
                // "wap.html#/user/home/42".
                url = AppConfig.PC_SHOP_URL + "wap.html#/user/home/";
                if (bundle != null && bundle.containsKey("ticketId")) {
                    url += bundle.get("ticketId");
                } else {
                    if (!TextUtils.isEmpty(AppConfig.getTicketId()))
                        url += AppConfig.getTicketId();
                }

                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt("appId", CustomApplication.getInstance().getProjectId());
            }
            //跳转到店铺
            if (key.equals("storepage")) {
                // For storepage the URL is the shop URL plus the store-home path plus the bundle's
                // storeId, falling back to AppConfig.getAdminId(); unlike the branches above, no
                // appId is added.
                url = AppConfig.PC_SHOP_URL + "wap.html#/store/home/";
                if (bundle != null && bundle.containsKey("storeId")) {
                    url += bundle.get("storeId");
                } else {
                    if (!TextUtils.isEmpty(AppConfig.getAdminId()))
                        url += AppConfig.getAdminId();
                }
            }

            // The bundle is attached only after the key branches, so anything they added goes with
            // it.
            if (bundle != null) {
                intent.putExtra("bundle", bundle);
            }
            // An empty URL shows a toast, but the WebView activity still starts without the
            // intent_url extra.
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("intent_url", url);
            } else {
                Toast.makeText(CustomApplication.getInstance(), "子功能文件地址错误", Toast.LENGTH_SHORT).show();
            }
            ((Activity) context).startActivityForResult(intent, QMExtraModule.FINISH_FOR_RESULT);

        } else if (router.getUri().startsWith("nt://")) {
            //native module
            if (key.equals("scan")) {
                //扫一扫
                ScanCodeUtil.scan((Activity) context);

            } else if (key.equals("forgetpwd")) {
                //忘记密码
                Intent intent = new Intent(context, ForgetActivity.class);
                // The caller's bundle is handed to the forgot-password screen under the intentMaps
                // key.
                if (bundle != null)
                    intent.putExtra("intentMaps", bundle);
                context.startActivity(intent);
            } else if (key.equals("devcenter")) {
                // For devcenter, a userAgent value in the bundle is stored in AppConfig as a
                // string before the debug screen opens; a null value is skipped.
                if (bundle != null && bundle.containsKey("userAgent")) {
                    Object object = bundle.get("userAgent");
                    if (object != null)
                        AppConfig.setUserAgent(object.toString());

                }
                //设置跳转
                Intent intent = new Intent(context, DebugActivity.class);
                context.startActivity(intent);

            } else if (key.equals("ntbindmobile")) {
                //绑定手机号
                Intent intent = new Intent(context, BindPhoneActivity.class);
                // The bind-phone screen gets the bundle under the same intentMaps key as the
                // forgot-password screen.
                if (bundle != null)
                    intent.putExtra("intentMaps", bundle);
                context.startActivity(intent);

            } else if (key.equals("share")) {
                // The picker is created on the first share and then reused; the click callback
                // ignores the chosen index and shares fixed content serialized to JSON.
                if (mSharePickerView == null) {
                    mSharePickerView = new SharePickerView();
                }
                mSharePickerView.startShow(context, new SharePickerView.ClickCallBack() {

                    @Override
                    public void click(int index) {
                        mSharePickerView.dismiss();
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setContent("内容");
                        shareInfo.setTitle("title");
                        shareInfo.setUrl("www.share.example");
                        Share.show(context, GsonHelper.getInstance().toJson(shareInfo), null);
                    }
                });
            }
        }

        // The usage save runs on a pool thread for every scheme, including host and unmatched
        // native keys, so recording a key never blocks the UI thread.
        ThreadPoolHolder.getInstance().execute(new ThreadPoolHolder.Job("save module count") {
            @Override
            public void run() {
                super.run();
                ModuleController.getInstance(context).save(key);
            }
        });
    }

    /**
     * Keeps one picker across share dispatches, so the callback dismisses the same instance it
     * showed.
     */
    SharePickerView mSharePickerView;


    /**
     * check property.
     * 校验业务属性，包含离线、生命周期
     */
    private boolean isPropertyBlock(Context context, Property properties) {
        // The offline check runs first: unless the router is marked offline-capable, a connection
        // status other than 1 blocks it. For example, null properties with status 1 pass this
        // test, while null properties with any other status are blocked. Only routers marked
        // lifecycle-locked check AppConfig's lifecycle, where protect and close each block with
        // their own message and any other value passes.
        if ((properties == null || !properties.isOffline()) && WsManagerController.getInstance().getCurrentStatus() != 1) {
            Toast.makeText(CustomApplication.getInstance(), "离线模式下不可用", Toast.LENGTH_LONG).show();
            return true;
        } else if (properties != null && properties.isLifecyclelock()) {
            if ("protect".equals(AppConfig.getLifecycle())) {
                Toast.makeText(CustomApplication.getInstance(), "当前服务已过期，请订购后再使用", Toast.LENGTH_LONG).show();
                return true;
            } else if ("close".equals(AppConfig.getLifecycle())) {
                Toast.makeText(CustomApplication.getInstance(), "店铺已打烊，无法操作", Toast.LENGTH_LONG).show();
                return true;
            }
        }

        return false;
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity; it
     * returns null when the chain ends without one.
     */
    private Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

}
