/*
 * Holds the process-wide network client used to fetch page resources. It also derives, from the
 * current route table, which hosts should be intercepted. Hosts are returned as quoted regular
 * expressions, so callers must match them as patterns, not by plain string equality.
 */
package com.telderix.ares.douban.network;

import android.net.Uri;
import android.text.TextUtils;

import com.telderix.ares.router.bean.Router;
import com.telderix.ares.router.manager.RouterManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 页面资源的网络请求，以及要拦截（走离线缓存）的主机：路由表里 h5 页面所在的主机
 */
public class ResourceProxy {
    private static final ResourceProxy INSTANCE = new ResourceProxy();
    private final Network mNetwork = new Network();

    public static ResourceProxy getInstance() {
        return INSTANCE;
    }

    public Network getNetwork() {
        return mNetwork;
    }

    /**
     * @return 主机的正则
     */
    public List<String> getProxyHosts() {
        // Rebuilt on every call from RouterManager, so route changes show up the next time it is
        // asked.
        List<String> hosts = new ArrayList<String>();
        for (Router router : RouterManager.getInstance().getRouters()) {
            // Only routes whose uri uses the h5 scheme and that name a remote_file are counted.
            if (router.getUri() != null && router.getUri().startsWith("h5://") && router.getRemote_file() != null) {
                String host = Uri.parse(router.getRemote_file()).getHost();
                // Pattern.quote wraps the host as \Q...\E so its dots match literally. Comparing
                // the quoted form drops a host that several routes share.
                if (!TextUtils.isEmpty(host) && !hosts.contains(Pattern.quote(host))) {
                    hosts.add(Pattern.quote(host));
                }
            }
        }
        return hosts;
    }

    public static class Network {
        /**
         * One client serves every request, so OkHttp can reuse its connections. Connecting and
         * waiting between reads are each limited to 15 seconds.
         */
        private final OkHttpClient mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        public Response handle(Request request) throws IOException {
            // execute blocks the calling thread until the response headers arrive, so this must
            // not run on the main thread. The caller owns the Response and its body.
            return mClient.newCall(request).execute();
        }
    }
}
