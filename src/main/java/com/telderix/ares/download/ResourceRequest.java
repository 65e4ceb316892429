/*
 * A Runnable that downloads one resource with the shared client and passes the body to
 * CacheHelper.saveCache. Only successful responses with a body are stored, and failures are logged
 * at info level. The output stream given to the constructor is closed when run ends, whether it
 * succeeded or failed.
 */
package com.telderix.ares.download;

import com.telderix.ares.douban.cache.CacheHelper;
import com.telderix.ares.douban.io.IOUtils;
import com.telderix.ares.douban.network.ResourceProxy;
import com.telderix.ares.utils.L;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * 预加载一个页面资源：下载后存入缓存，结束时关闭管道
 */
public class ResourceRequest implements Runnable {
    private final String mUrl;
    private final OutputStream mOutput;

    public ResourceRequest(String url, OutputStream output, InputStream input) {
        mUrl = url;
        mOutput = output;
    }

    @Override
    public void run() {
        try {
            // The request runs synchronously on whatever thread executes this task.
            Response response = ResourceProxy.getInstance().getNetwork().handle(Helper.buildRequest(mUrl));
            if (response.isSuccessful() && response.body() != null) {
                // The whole body is held in memory. saveCache still rejects it unless the address
                // is an http(s) html, js or css resource.
                byte[] content = IOUtils.toByteArray(response.body().byteStream());
                CacheHelper.getInstance().saveCache(mUrl, content);
            } else {
                L.i("pre load failed: " + mUrl + " " + response.code());
            }
        } catch (IOException e) {
            L.i("pre load failed: " + mUrl + " " + e.getMessage());
        } finally {
            try {
                // In finally, so the stream is closed after success, a failed response and an
                // IOException alike.
                mOutput.close();
            } catch (IOException e) {
                L.e(e.getMessage());
            }
        }
    }
}
