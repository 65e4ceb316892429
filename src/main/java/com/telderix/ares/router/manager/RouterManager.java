/*
 * Process-wide singleton that holds the route list, lazily filled from SharedPreferences JSON
 * under SHARE_ROUTER and replaced and persisted by setRouters. Lookups match a key against the
 * host of each route's uri, and URL building appends that uri's query to the route's remote file.
 * It also keeps the current WebView uri in memory, backed by preferences, and can start a download
 * of a React Native bundle when its file is missing.
 */
package com.telderix.ares.router.manager;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.telderix.ares.router.SPUtils;
import com.telderix.ares.router.bean.Router;
import com.telderix.ares.utils.AppContext;
import com.telderix.ares.utils.GsonHelper;
import com.telderix.ares.utils.L;
import com.telderix.ares.utils.MD5Util;
import com.telderix.rn.DownloadManagerService;
import com.telderix.rn.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RouterManager {
    /**
     * Preference key for the persisted route list JSON.
     */
    public static final String SHARE_ROUTER = "share_router";
    /**
     * Preference key for the current top uri.
     */
    public static final String CURRENT_URI = "key_current_uri";
    private List<Router> mRouters = new ArrayList<>();
    private static RouterManager routerManager = new RouterManager();


    private String mCurrentUri ="";

    private  RouterManager() {
    }

    public static RouterManager getInstance() {
        return routerManager;
    }


    /**
     * Loads from preferences only while the list is empty, so once it holds routes later calls do
     * nothing. If nothing is stored or the JSON fails to parse, the list stays empty and the next
     * call tries again. Synchronized so that concurrent first calls cannot both append.
     */
    public synchronized  void init() {
        if (mRouters == null || mRouters.size() == 0) {
            /**
             * 直接从SharePreference中读取
             */

            Object routers = SPUtils.get(AppContext.getInstance(), SHARE_ROUTER, "");

            if (null != routers && !TextUtils.isEmpty(routers.toString())) {
                try {
                    List<Router> temp = GsonHelper.getInstance().fromJson(routers.toString(), new TypeToken<List<Router>>() {
                    }.getType());

                    mRouters.addAll(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Returns the field itself, so callers see, and can change, the manager's own list.
     */
    public List<Router> getRouters() {
        init();
        return mRouters;
    }

    /**
     * configure设置资源文件的具体信息
     */
    public void setRouters(List<Router> mRouters) {

        if(mRouters != null && mRouters.size() != 0){
            this.mRouters = mRouters;
            SPUtils.put(AppContext.getInstance(), SHARE_ROUTER, GsonHelper.getInstance().toJsonTree(this.mRouters));

        }
    }

    public Router getRouter(String key) {
        init();
        for (Router router : mRouters) {
            L.d("router uri =" + router.getUri()+" key="+key);
            Uri uri = Uri.parse(router.getUri());

            if (!TextUtils.isEmpty(uri.getHost()) && uri.getHost().equals(key)) {
                L.d("匹配成功");
                return router;
            } else {
                L.d("匹配失败");
            }
        }

        return null;
    }

    /**
     * 如果有查询字段就返回 remote_file?查询字段
     */
    public String getRouterUrl(String key) {
        init();
        for (Router router : mRouters) {
            Uri uri = Uri.parse(router.getUri());

            if (!TextUtils.isEmpty(uri.getHost()) && uri.getHost().equals(key)) {
                L.d("匹配成功");

                if (TextUtils.isEmpty(uri.getQuery())) {
                    return router.getRemote_file();
                } else {
                    return router.getRemote_file() +"?"+ uri.getQuery();
                }
            } else {
                L.d("匹配失败");
            }
        }
        return "";
    }

    /**
     * Builds the URL without checking the host, and returns null when the router or its uri is
     * null.
     */
    public String getRouterUrl(Router router) {
        if (null == router || null == router.getUri()) return null;
        Uri uri = Uri.parse(router.getUri());

        if (TextUtils.isEmpty(uri.getQuery())) {
            return router.getRemote_file();
        } else {
            return router.getRemote_file() + "?" + uri.getQuery();
        }
    }


    /**
     * The argument is used as the host key for getRouter, so this does nothing unless some route's
     * host equals it.
     */
    public void updateRNRouter(String uri) {
        Router router = getRouter(uri);

        updateRNRouter(router);

    }

    /**
     * Starts DownloadManagerService only when the bundle file is absent. Any exception while
     * building the path or starting the service is printed and swallowed.
     */
    public void updateRNRouter(Router router) {

        if (null != router) {
            try {
                String localFileName = FileUtil.getBundleFilePath(AppContext.getInstance()) + MD5Util.md5Hex(router.getRemote_file()) + ".bundle";

                File file = new File(localFileName);

                if (!file.exists()) {
                    Intent intent = new Intent(AppContext.getInstance(), DownloadManagerService.class);
                    intent.putExtra("remote_file", router.getRemote_file());
                    intent.putExtra("local_file", localFileName);
                    AppContext.getInstance().startService(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * 存储当前webView的栈顶url
     */
    public void setCurrentUri(String url) {
        // Keeps memory and preferences in step, so the value survives a process restart.
        mCurrentUri = url;
        SPUtils.put(AppContext.getInstance(), CURRENT_URI, url);
    }

    /**
     * Reads preferences only while the in-memory value is empty, with "" as the default when
     * nothing is stored.
     */
    public String getCurrentUri() {
        if (TextUtils.isEmpty(mCurrentUri)) {
            mCurrentUri = (String) SPUtils.get(AppContext.getInstance(), CURRENT_URI, "");
        }
        return mCurrentUri;
    }
}
