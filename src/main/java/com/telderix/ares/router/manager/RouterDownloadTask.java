package com.telderix.ares.router.manager;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.telderix.ares.douban.cache.CacheEntry;
import com.telderix.ares.douban.cache.CacheHelper;
import com.telderix.ares.download.Helper;
import com.telderix.ares.download.ResourceRequest;
import com.telderix.ares.download.SerialExecutor;
import com.telderix.ares.router.bean.Router;
import com.telderix.ares.router.bean.RouterResponse;
import com.telderix.ares.utils.AppContext;
import com.telderix.ares.utils.GsonHelper;
import com.telderix.ares.utils.L;
import com.telderix.ares.utils.MD5Util;
import com.telderix.ares.utils.MimeUtils;
import com.telderix.ares.utils.Utils;
import com.telderix.rn.DownloadManagerService;
import com.telderix.rn.FileUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class RouterDownloadTask extends AsyncTask<String,Integer,Boolean> {
    private String url;
    private OnRouteTaskListener listener=null;

    /**
     * Gives every runnable it receives a new thread of its own; serialExecutor below is built on
     * top of it.
     */
    private final Executor executor = new Executor() {
        @Override
        public void execute(final Runnable r) {
            new Thread(r).start();
        }
    };

    private SerialExecutor serialExecutor = new SerialExecutor(executor);
    private boolean needPreload=false;
    private boolean needPreloadBundle = false;
    public RouterDownloadTask(String url, OnRouteTaskListener listener, boolean needPreload,boolean needPreloadBundle){
        this.url=url;
        this.listener=listener;
        this.needPreload=needPreload;
        this.needPreloadBundle = needPreloadBundle;
    }
    @Override
    protected void onPreExecute(){
    }
    @Override
    protected Boolean doInBackground(String... strings) {
        String result=Common.requestGetJson(url);
        L.d("result = " + result);
        boolean flag=true;

        try {
            RouterResponse routerResponse= GsonHelper.getInstance().fromJson(result,RouterResponse.class);
            if(routerResponse.getStatus()>0 && routerResponse.getData()!=null&&routerResponse.getData().getRoutes()!=null){
                RouterManager.getInstance().setRouters(Arrays.asList(routerResponse.getData().getRoutes()));
            }

        } catch (Exception e) {
            L.e("类型转换出错"+e.getMessage());
        }

        if(result.equals("fail") || result.equals("error")){
            flag = false;
        }

        return flag;
    }
    protected void onProgressUpdate(Integer... progresses) {
        L.d("进度");
    }
    /**
     * Runs on the main thread. The listener is told of success before preloading starts, and
     * preloading runs only on success with needPreload set.
     */
    protected void onPostExecute(Boolean result) {
        if(result.booleanValue()){
            if(listener!=null)
            listener.onSuccess();
            if(needPreload){
                preload();
            }
        }else{
            L.d("下载Routes失败");
            if(listener!=null)
            listener.onFailed();
        }

    }

    private void preload(){
        L.d("router下载成功，开始预加载");
        List<Router> routerList=RouterManager.getInstance().getRouters();
        if(routerList!=null && !routerList.isEmpty()){
            for(Router router:routerList){
                if (router != null) {
                    if(router.getUri().startsWith("h5://")){
                        startDownload(router.getRemote_file());
                        startDownload(router.getVendor_file());
                    }else if(needPreloadBundle&&router.getUri().startsWith("rn://")){

                        try {
                            // Uses the same bundle path formula as RouterManager.updateRNRouter
                            // (bundle dir + MD5 hex of the remote file + ".bundle"), so a bundle
                            // fetched by either path is seen as present by the other.
                            String localFileName = FileUtil.getBundleFilePath(AppContext.getInstance()) + MD5Util.md5Hex(router.getRemote_file()) + ".bundle";

                            File file = new File(localFileName);

                            if(!file.exists()){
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

            }
            // Called once, after the loop has added all the h5 download runnables to
            // serialExecutor.
            serialExecutor.scheduleNext();
        }

    }

    /**
     * Skips empty urls, urls that are neither HTML nor JS, and urls that already have a cache
     * entry. Otherwise it wraps a pipe in a response and queues a ResourceRequest that receives
     * both ends of the pipe.
     */
    private void startDownload(final String url){
        if(!TextUtils.isEmpty(url) && (Helper.isHtmlResource(url) || Helper.isJsResource(url))){
            CacheEntry cacheEntry = CacheHelper.getInstance().findCache(url);

            if (cacheEntry == null) {

                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                final String mime = MimeUtils.guessMimeTypeFromExtension(extension);


                try {
                    L.i("pre load async :" + url);
                    final PipedOutputStream outputStream = new PipedOutputStream();
                    // Connecting the input end to the output end can throw IOException, which the
                    // catch below logs before skipping this url.
                    final PipedInputStream inputStream = new PipedInputStream(outputStream);


                    WebResourceResponse response = new WebResourceResponse(mime,
                            "UTF-8", inputStream);
                    // The CORS header is set only when Utils.hasLollipop() is true.
                    if (Utils.hasLollipop()) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Access-Control-Allow-Origin", "*");
                        response.setResponseHeaders(headers);
                    }

                    final String requestUrl=url;
                    // The queued runnable returns as soon as it has started a separate thread for
                    // the request, so it does not wait for the download to finish.
                    serialExecutor.add(new Runnable() {
                        @Override
                        public void run() {
                            new Thread(new ResourceRequest(requestUrl, outputStream, inputStream)).start();
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    L.i("url pre download fail: " + url+" "+e.getMessage());
                }

            } else {
                L.i("文件已经存在 " + url);
            }

        }
    }
}
