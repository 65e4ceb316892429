package com.telderix.ares.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.telderix.ares.Ares;
import com.telderix.ares.douban.BusProvider;
import com.telderix.ares.douban.cache.CacheEntry;
import com.telderix.ares.douban.cache.CacheHelper;
import com.telderix.ares.douban.intercept.InterceptUtil;
import com.telderix.ares.douban.io.IOUtils;
import com.telderix.ares.douban.network.ResourceProxy;
import com.telderix.ares.douban.network.RexxarContainerAPIHelper;
import com.telderix.ares.download.Helper;
import com.telderix.ares.utils.AppContext;
import com.telderix.ares.utils.L;
import com.telderix.ares.utils.MimeUtils;
import com.telderix.ares.utils.NetworkUtils;
import com.telderix.ares.utils.Utils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.hybrid.UMHBAnalyticsSDK;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.GzipSource;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class TelderixWebViewClient extends WebViewClient {
    static final String TAG = TelderixWebViewClient.class.getSimpleName();


    /**
     * When Utils.hasLollipop() is true, the URL from the request object goes through
     * handleResourceRequest. Otherwise the default handling of the base class is used, so none of
     * the cache or proxy logic applies on that path.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse webResourceResponse;
        if (Utils.hasLollipop()) {
            L.i("shouldInterceptRequest Request 5.0" + request.getUrl().toString());
            webResourceResponse = handleResourceRequest(view, request.getUrl().toString());
        } else {
            L.i("shouldInterceptRequest Request 4.0" + request.getUrl().toString());
            webResourceResponse = super.shouldInterceptRequest(view, request);
        }
        return webResourceResponse;
    }

    /**
     * The string overload sends every URL to handleResourceRequest, with no version check.
     */
    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        L.i("shouldInterceptRequest 4.0" + url);
        return handleResourceRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {

            Log.d("UMHybrid", "shouldOverrideUrlLoading url:" + url);
            // The decoded URL is only passed to the analytics SDK, and the scheme checks below use
            // the raw url. A malformed percent escape makes decode throw, which the generic catch
            // handles, so such URLs fall through to the default handling.
            String decodedURL = URLDecoder.decode(url, "UTF-8");
            // Analytics URLs are executed but not consumed. Control still reaches the scheme
            // checks and then the base class.
            if (url.startsWith("umanalytics")) {
                UMHBAnalyticsSDK.getInstance(AppContext.getInstance()).execute(decodedURL, view);
            }

            if (url.startsWith("mqqwpa://")
                    || url.startsWith("mqq://")
                    || url.startsWith("weixin://")
                    || url.startsWith("alipays://"))
            {// QQ wx pay
                // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                // required to start the activity. Returning true stops the WebView from trying to
                // load the scheme itself. If no app handles it, ActivityNotFoundException is
                // logged and the base class decides.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().startActivity(intent);
                return true;
            }
        }catch (android.content.ActivityNotFoundException e) {
            L.e("not activity " + e.getMessage());
        }catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);
        L.i("onPageStarted" + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        L.i("onPageFinished" + url);
        // 友盟统计页面时长
        if (url !=null && url.endsWith("/index.html")) {
            MobclickAgent.onPageStart("index.html");
        }
        // If automatic image loading was switched off for this view, it is switched back on once
        // the page has finished.
        if(!view.getSettings().getLoadsImagesAutomatically())
            view.getSettings().setLoadsImagesAutomatically(true);

        // Being offline after a page finishes raises error type 0. The event is only posted when
        // Ares.SHOWERROR is set.
        if (!NetworkUtils.isConnected()){
            showError(0);
        }
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        L.i("onLoadResource : " + url);

    }

    /**
     * Interception runs off the UI thread, where WebView methods may not be called, so the reload
     * is posted to the view.
     */
    private static void reload(final WebView webView) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        });
    }

    private WebResourceResponse handleResourceRequest(WebView webView, String requestUrl) {
        final WebResourceResponse webResourceResponse;
        // shouldIntercept runs before the global InterceptUtil switch, so its host regex matching
        // happens even when interception is turned off.
        if(shouldIntercept(requestUrl) && InterceptUtil.getInstance().isUseIntercept()){
            L.i("[handleResourceRequest] url =  " + requestUrl);
            // 先从内部缓存查找缓存资源
            if (Helper.isHtmlResource(requestUrl)) {
                if (requestUrl.startsWith("file:///")) {
                    requestUrl = requestUrl.substring("file:///".length());
                }
                CacheEntry entry = CacheHelper.getInstance().findCache(requestUrl);
                if (entry != null) {
                    if (entry.isValid()) {
                        L.i("cache hit :" + requestUrl);
                        // cache starts as "", so an entry that reads back empty or throws is still
                        // served once as an empty page. It is removed so that the next request
                        // misses.
                        String cache = "";
                        try {
                            cache = IOUtils.toString(entry.inputStream);
                            if(TextUtils.isEmpty(cache)) {
                                CacheHelper.getInstance().removeInternalCache(requestUrl);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            CacheHelper.getInstance().removeInternalCache(requestUrl);
                        }
                        return new WebResourceResponse("text/html", "utf-8",
                                IOUtils.toInputStream(cache));
                    } else {
                        // Invalid entries are evicted, and the request continues to the later
                        // checks and finally the network.
                        CacheHelper.getInstance().removeInternalCache(requestUrl);
                    }
                }
            }

            // Unlike HTML, an empty script evicts the entry and also schedules a page reload, so
            // the page requests the script again with no cache entry.
            if (Helper.isJsResource(requestUrl)) {
                CacheEntry entry = CacheHelper.getInstance().findCache(requestUrl);
                if (entry != null) {
                    if (entry.isValid()) {
                        String cache = "";
                        try {
                            cache = IOUtils.toString(entry.inputStream, "utf-8");
                            if(TextUtils.isEmpty(cache)) {
                                CacheHelper.getInstance().removeInternalCache(requestUrl);
                                reload(webView);
                            }else if(InterceptUtil.getInstance().isCompareFileSize()){
                                long fileSize = cache.getBytes().length;
                                if(entry.length > 0 && fileSize > 0 && entry.length != fileSize) {
                                    L.d("cacheEntry.length  =" + entry.length);
                                    L.d("data.length()  =" + fileSize);
                                    CacheHelper.getInstance().removeInternalCache(requestUrl);
                                    reload(webView);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            L.d("data IOException");
                            CacheHelper.getInstance().removeInternalCache(requestUrl);
                        }
                        L.i("cache hit :" + requestUrl);

                        return new WebResourceResponse("text/html", "utf-8",
                                IOUtils.toInputStream(cache));
                    } else {
                        L.d("data 无效");
                        CacheHelper.getInstance().removeInternalCache(requestUrl);
                    }
                }
            }

            // Follows the same rules as the script branch: empty content evicts and reloads, a
            // size mismatch evicts and reloads when InterceptUtil enables the comparison, and a
            // read error evicts without reloading.
            if (Helper.isCssResource(requestUrl)) {
                CacheEntry entry = CacheHelper.getInstance().findCache(requestUrl);
                if (entry != null) {
                    if (entry.isValid()) {
                        String cache = "";
                        try {
                            cache = IOUtils.toString(entry.inputStream, "utf-8");
                            if(TextUtils.isEmpty(cache)) {
                                CacheHelper.getInstance().removeInternalCache(requestUrl);
                                reload(webView);
                            }else if(InterceptUtil.getInstance().isCompareFileSize() && entry.length > 0 && entry.length != cache.getBytes().length) {
                                L.d("cacheEntry.length  =" + entry.length);
                                L.d("data.length()  =" + cache.getBytes().length);
                                CacheHelper.getInstance().removeInternalCache(requestUrl);
                                reload(webView);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            L.d("data IOException");
                            CacheHelper.getInstance().removeInternalCache(requestUrl);
                        }
                        L.i("cache hit :" + requestUrl);

                        return new WebResourceResponse("text/css", "utf-8",
                                IOUtils.toInputStream(cache));
                    } else {
                        L.d("data 无效");
                        CacheHelper.getInstance().removeInternalCache(requestUrl);
                    }
                }
            }
            // The extension, and from it the MIME type, is used both for a local file and for the
            // network response. For example, "img/logo.png" gives "png".
            String extension = MimeTypeMap.getFileExtensionFromUrl(requestUrl);
            String mimeType = MimeUtils.guessMimeTypeFromExtension(extension);
            // 离线包里的其他文件（图片等）也从磁盘读
            CacheEntry local = requestUrl.startsWith("file://") ? CacheHelper.getInstance().findCache(requestUrl) : null;
            if (local != null) {
                return new WebResourceResponse(mimeType, "UTF-8", local.inputStream);
            }
            try {
                L.i("start load async :" + requestUrl);
                // Building the stream does no I/O. The request runs on the WebView's first read,
                // so the catch blocks here only cover construction and header setup, and they fall
                // back to the base class.
                webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", new RexxarNetworkInputStream(requestUrl));
                if (Utils.hasLollipop()){
                    Map<String,String> headers=new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    webResourceResponse.setResponseHeaders(headers);
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.i("url : " + requestUrl + " " + e.getMessage());
                return super.shouldInterceptRequest(webView, requestUrl);
            }catch (Throwable throwable){
                throwable.printStackTrace();
                L.i("url : " + requestUrl + " " + throwable.getMessage());
                return super.shouldInterceptRequest(webView, requestUrl);
            }
        }else{
            L.d(requestUrl + "-requestUrl=false");
            return super.shouldInterceptRequest(webView, requestUrl);
        }
        return webResourceResponse;
    }


    /**
     * Returns the server's Content-Length, and 0 when the length is unknown (-1), zero, or the
     * connection fails. The log shows whether it was called on the main thread, where Android
     * rejects network access.
     */
    private long getFileSize(String pathStr){
        L.d("当前是否主线程"+(Thread.currentThread() == Looper.getMainLooper().getThread()));
        URL url;
        long size;
        try {
            url = new URL(pathStr);
            URLConnection conn = url.openConnection();
            size = conn.getContentLength();
            // Opening and closing the input stream makes the connection actually run, after the
            // length has been taken from the response headers.
            conn.getInputStream().close();

            if (size > 0) {
                return size;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Defers the network request until the WebView first reads. Only read() is overridden, so bulk
     * reads go through InputStream's default byte-by-byte loop. The initialized flag makes the
     * request run at most once per stream.
     */
    private static class RexxarNetworkInputStream extends InputStream {
        private boolean initialized = false;
        private String url;
        private InputStream inputStream;

        public RexxarNetworkInputStream(String url) {
            this.url = url;
        }

        @Override
        public int read() throws IOException {
            if (!initialized) {
                Log.i("xxxxxx", "start initial : " + url);
                try {
                    // The container API helper gets the first chance to answer. Only a null
                    // response from it sends the request through the ResourceProxy network.
                    Request req = Helper.buildRequest(url);
                    Response response = RexxarContainerAPIHelper.handle(req,null);

                    if (response == null) {
                        response = ResourceProxy.getInstance().getNetwork().handle(req);
                    }

                    if (response.isSuccessful()) {
                        // For cacheable URLs the whole body is read into memory and saved, and
                        // then the WebView is fed from the stored entry. The response body is used
                        // directly only when no valid entry comes back.
                        if (CacheHelper.getInstance().checkUrl(url) && response.body() != null) {
                            CacheHelper.getInstance().saveCache(url, IOUtils.toByteArray(response.body().byteStream()));
                            CacheEntry entry = CacheHelper.getInstance().findCache(url);
                            if (entry != null && entry.isValid()) {
                                inputStream  = entry.inputStream;
                            }
                        }
                        if (inputStream == null) {
                            if (response.body() != null) {
                                inputStream = response.body().byteStream();
                            } else {
                                // A successful response without a body is served as "{}".
                                inputStream = IOUtils.toInputStream("{}");
                            }
                        }
                    } else {
                        Log.i(TAG, "load async failed :" + url);
                        // A failed non-script request is served as an error payload that page
                        // scripts can read. A failed script leaves inputStream null, so the
                        // WebView gets an empty body.
                        if (!Helper.isJsResource(url)) {
                            byte[] content = wrapperErrorResponse(response);
                            if (Ares.DEBUG) Log.i(TAG, "Api Error: " + new String(content));
                            inputStream = IOUtils.toInputStream(new String(content));
                        } else {
                            initialized = true;
                        }
                    }

                } catch (SocketTimeoutException ste) {
                    byte[] content = wrapperErrorResponse(ste);
                    if (Ares.DEBUG) Log.i(TAG, "SocketTimeoutException: " + new String(content));
                    inputStream = IOUtils.toInputStream(new String(content));

                } catch (ConnectTimeoutException cte) {
                    byte[] content = wrapperErrorResponse(cte);
                    if (Ares.DEBUG) Log.i(TAG, "ConnectTimeoutException: " + new String(content));
                    inputStream = IOUtils.toInputStream(new String(content));

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "load async exception :" + url + " ; " + e.getMessage());
                    byte[] content = wrapperErrorResponse(e);
                    if (Ares.DEBUG) Log.i(TAG, "Exception: " + new String(content));
                    inputStream = IOUtils.toInputStream(new String(content));

                } finally {
                    // The flag is set even after a failure, so the request is never retried. Later
                    // reads return -1 if no stream was set.
                    initialized = true;
                }
            }

            return inputStream != null ? inputStream.read() : -1;

        }

        /**
         * Matches the header name and value without regard to case, and the value must be exactly
         * "gzip". A value such as "gzip, deflate" is not treated as gzip.
         */
        private boolean responseGzip(Map<String, String> headers) {
            boolean gzip = false;
            for(Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey().toLowerCase().equals("Content-Encoding".toLowerCase()) &&
                        entry.getValue().toLowerCase().equals("gzip".toLowerCase())) {
                    gzip = true;
                    break;
                }
            }
            return gzip;
        }


        /**
         * Drains the whole gzip stream into an okio Buffer. Integer.MAX_VALUE asks for as much as
         * each read can give, and the loop ends when the source returns -1.
         */
        private byte[] parseGzipResponseBody(ResponseBody body) throws IOException {
            Buffer buf = new Buffer();
            GzipSource gzip = new GzipSource(body.source());
            while (gzip.read(buf, Integer.MAX_VALUE) != -1) {
                // ignore
            }
            gzip.close();
            return buf.readByteArray();
        }


        /**
         * api网络错误异常
         */
        private byte[] wrapperErrorResponse(Exception e) {
            byte[] content = new byte[0];
            if (e == null) {
                content = new byte[0];
                return content;
            }

            try {
                JSONObject errorJSON = new JSONObject();
                errorJSON.put("_network_error", true);
                content = ("_error_=" + errorJSON.toString()).getBytes();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return content;
        }

        /**
         * 远程服务器返回错误，包装一层
         *
         * @param response 返回信息
         * @return 全部转换为json字符串返回
         */
        private byte[] wrapperErrorResponse(Response response) {
            byte[] content = new byte[0];

            if (response == null) {
                content = new byte[0];
                return content;
            }

            try {
                Map<String, String> headers = new HashMap<>();
                // Each header name maps to the single value that Headers.get returns, which for a
                // repeated header is its last value.
                for (String key : response.headers().names()) {
                    headers.put(key, response.headers().get(key));
                }

                byte[] contentData = new byte[0];
                if (response.body() != null) {
                    if (responseGzip(headers)) {
                        contentData = parseGzipResponseBody(response.body());
                    } else {
                        contentData = response.body().bytes();
                    }
                }

                JSONObject errorJSON = new JSONObject();

                errorJSON.put("_response_code", response.code());
                String strResult = new String(contentData, "utf-8");
                try {
                    JSONObject jsonObject= new JSONObject(strResult);
                    errorJSON.put("_response_error", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorJSON.put("_response_error", strResult);
                }


                content = ("_error_=" + errorJSON.toString()).getBytes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return content;
        }
    }

    /**
     * Posts bus event 20006 with the error type in the bundle under "key_error_type". Does nothing
     * when Ares.SHOWERROR is false.
     */
    public void showError(int errorType){
        if(Ares.SHOWERROR) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_error_type", errorType);
            BusProvider.getInstance().post(new BusProvider.BusEvent(20006, bundle));
        }
    }

    private boolean shouldIntercept(String requestUrl){
        boolean shouldIntercept = false;
        if(TextUtils.isEmpty(requestUrl)){
            return false;
        }
        if(requestUrl.startsWith("file:///")){
            return true;
        }
        if(InterceptUtil.getInstance().hasIntercept(requestUrl)){
            return true;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(requestUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(uri!=null) {
            String host = uri.getHost();
            if(TextUtils.isEmpty(host)){
                return shouldIntercept;
            }
            // Each proxy host is compiled as a regex and matched with find(), so it only needs to
            // occur somewhere in the host. For example, the pattern "static" matches any host
            // containing that text. The patterns are recompiled on every call.
            for (String interceptHostItem : ResourceProxy.getInstance().getProxyHosts()) {
                Pattern pattern = Pattern.compile(interceptHostItem);
                Matcher matcher = pattern.matcher(host);
                if (matcher.find()) {
                    shouldIntercept = true;
                    break;
                }
            }
        }

        return shouldIntercept;
    }
}
