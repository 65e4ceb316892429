/*
 * Takes download requests that carry a remote url and a local path, through start intents or
 * binding. Each file is written to the local path plus ".temp" and renamed to the final path once
 * the download finishes. onStartCommand uses the system DownloadManager when the downloads
 * provider is enabled and no ethernet link is up; otherwise it hands the job to a DownloadBundle
 * task on a three-thread pool. downloadingUrls records busy urls: a repeated url is ignored,
 * entries are removed by CompleteReceiver or endTask, and the service stops itself once the map is
 * empty.
 */
package com.telderix.rn;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManagerService extends Service {

  /**
   * Intent extra keys: REMOTE_FILE is the url to fetch, and LOCAL_FILE is the final destination
   * path in requests and the outcome in DOWNLOAD_ACTION broadcasts.
   */
  public static final String REMOTE_FILE = "remote_file";
  public static final String LOCAL_FILE = "local_file";
  /**
   * Result broadcast action. Its LOCAL_FILE is the final path after a rename when needRefresh is
   * set, "error" on failure, or an empty string when the temp file is missing at completion.
   */
  public static final String DOWNLOAD_ACTION = "com.telderix.bolt.download.ACTION";
  public static final String KEY_NEED_REFRESH = "KEY_NEED_REFRESH";
  /**
   * Suffix for the in-progress file: a request for /d/a.js downloads to /d/a.js.temp.
   */
  public static final String LAST_NAME = ".temp";
  /**
   * Static, so every service instance shares one toast and a new message replaces the one on
   * screen.
   */
  private static Toast toast = null;
  private DownloadBinder binder;
  private CompleteReceiver mDownloadCompleteReceiver;
  //正在下载的任务，保证不被重复下载
  private HashMap<String, Long> downloadingUrls = new HashMap();
  /**
   * Maps a DownloadManager id to its temp path. It is filled only on the DownloadManager route and
   * read by CompleteReceiver to find the file to rename.
   */
  LongSparseArray<String> localFileUrls = new LongSparseArray<>();

  /**
   * Maps a temp path to its remote url. It is filled only on the DownloadBundle route, so endTask
   * can free the url given a path.
   */
  private HashMap<String, String> taskLocalFile = new HashMap();

  /**
   * Overwritten by each start or bind request, so these describe only the latest one.
   */
  private String remoteUrl;
  private String localUrl;
  //下载文件的进度监听
  private UpdateProgressListener updateProgressListener;
  //创建一个线程池，指定同时可运行的线程数量为3个
  ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(3);
  /**
   * Comes from the latest start request and is read whenever a temp file is renamed, so it decides
   * the success broadcast for every file finished after that request.
   */
  private boolean needRefresh = false;

  @Override
  public void onCreate() {
    super.onCreate();
    binder = new DownloadBinder();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, final int startId) {
    // The system can restart a service with a null intent; nothing is downloaded then.
    if (intent == null) {
      return 3;
    }
    remoteUrl = intent.getStringExtra(REMOTE_FILE);
    localUrl = intent.getStringExtra(LOCAL_FILE);
    needRefresh = intent.getBooleanExtra(KEY_NEED_REFRESH, false);
    // Both extras are required; if either is missing or empty, the call ends with no download and
    // no broadcast.
    if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localUrl))
      return 3;
    // Registers the completion receiver on the first call; later calls leave it as it is.
    initDownloadManager();
    //如果现在没有该remote_url 的文件，就下载
    if (!downloadingUrls.containsKey(remoteUrl)) {
      // Creates the base folders and deletes any leftover temp file from an earlier attempt before
      // it is written again.
      initFile(localUrl);
      final String tempLocalPath = localUrl + LAST_NAME;
      // An ethernet link or a disabled downloads provider sends the file to the in-app downloader
      // instead.
      if (canDownloadState() && !isEthernet()) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(remoteUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationUri(Uri.parse("file://" + tempLocalPath));
        // The system notification is hidden, so this route shows the user no progress.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        long mDownloadId = 0;
        // If enqueue throws, nothing is recorded, a toast about the storage permission is shown
        // and an "error" broadcast goes out; the url can then be requested again.
        try {
          mDownloadId = dm.enqueue(request);
          downloadingUrls.put(remoteUrl, mDownloadId);
          localFileUrls.put(mDownloadId, tempLocalPath);
          Log.i("url", "remote url = " + remoteUrl);
        } catch (Exception e) {
          e.printStackTrace();
          Log.e("error", e.getMessage());
          showToast("请在设置->应用->" + getApplicationName() + "->权限->开启‘存储’权限", true, true);
          Intent i = new Intent();
          i.putExtra(LOCAL_FILE, "error");
          i.setAction(DOWNLOAD_ACTION);
          sendBroadcast(i);
        }
      } else {
        DownloadBundle mDownloadBundle = new DownloadBundle(this);
        mDownloadBundle.executeOnExecutor(newFixedThreadPool, remoteUrl, tempLocalPath);
        // A random number fills the id slot only to mark the url as busy. This route is cleaned up
        // by endTask through taskLocalFile, not by CompleteReceiver.
        long mDownloadId = (new Random()).nextLong();

        downloadingUrls.put(remoteUrl, mDownloadId);
        taskLocalFile.put(tempLocalPath, remoteUrl);
      }
    }

    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Reports whether the system downloads provider package is enabled. Any exception, such as the
   * package not existing, counts as not enabled, so the in-app downloader is used.
   */
  private boolean canDownloadState() {
    try {
      int state = this.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
      return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
      || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
      || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  // 判断有线网络，就默认不走downloadManager下载数据
  private boolean isEthernet() {
    ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo ethNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
    return ethNetInfo != null && ethNetInfo.isConnected();
  }

  /**
   * center moves the toast to the middle and longtime picks the long duration; the message
   * replaces whatever the shared toast held.
   */
  public void showToast(String msg, Boolean center, Boolean longtime) {
    int duration = Toast.LENGTH_SHORT;
    int gravity = Gravity.BOTTOM;
    if (center) {
      gravity = Gravity.CENTER;
    }
    if (longtime) {
      duration = Toast.LENGTH_LONG;
    }
    if (toast == null) {
      toast = Toast.makeText(this, msg, duration);
    } else {
      toast.setText(msg);
      toast.setDuration(duration);
      toast.setGravity(gravity, 0, 0);
    }
    toast.show();
  }

  /**
   * Returns the app's label for use in messages, or a fixed placeholder text if the package lookup
   * fails.
   */
  public String getApplicationName() {
    String applicationName = "此App";
    PackageManager packageManager;
    ApplicationInfo applicationInfo;
    try {
      packageManager = getApplicationContext().getPackageManager();
      applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return applicationName;
    }
    applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
    return applicationName;
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // A bind with no intent, or with an empty extra, only returns the binder.
    if (intent == null)
      return binder;
    remoteUrl = intent.getStringExtra(REMOTE_FILE);
    localUrl = intent.getStringExtra(LOCAL_FILE);
    if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localUrl))
      return binder;
    initDownloadManager();
    //如果现在没有该remote_url 的文件，就下载
    if (!downloadingUrls.containsKey(remoteUrl)) {
      initFile(localUrl);
      // Unlike onStartCommand, binding always uses DownloadManager, with no provider or ethernet
      // check, the notification left at its default, and no catch around enqueue.
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(remoteUrl));
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
      final String tempLocalPath = localUrl + LAST_NAME;
      request.setDestinationUri(Uri.parse("file://" + tempLocalPath));
      DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
      long mDownloadId = dm.enqueue(request);
      downloadingUrls.put(remoteUrl, mDownloadId);
      localFileUrls.put(mDownloadId, tempLocalPath);
    }
    return binder;
  }

  /**
   * The two folder paths come from FileUtil and do not depend on localUrl, which only names the
   * temp file to clear.
   */
  private void initFile(String localUrl) {
    File dirRootFile = new File(FileUtil.LOCAL);
    if (!dirRootFile.exists()) {
      dirRootFile.mkdirs();
    }
    File bundleFile = new File(FileUtil.getBundleFilePath(this.getApplicationContext()));
    if (!bundleFile.exists()) {
      bundleFile.mkdirs();
    }
    File tempFile = new File(localUrl + LAST_NAME);
    if (tempFile.exists()) {
      tempFile.delete();
    }
  }

  private void initDownloadManager() {
    // The null guard keeps one registration per service instance, matching the single unregister
    // in onDestroy.
    if (mDownloadCompleteReceiver == null) {
      mDownloadCompleteReceiver = new CompleteReceiver();
      registerReceiver(mDownloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
  }

  /**
   * Handles completion of DownloadManager downloads. It renames the temp file, frees the url, and
   * stops the service once no download is left.
   */
  private class CompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d("CompleteReceiver", "CompleteReceiver");
      String action = intent.getAction();
      //判断是否下载完成的广播
      if (!TextUtils.isEmpty(action) && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
        //获取下载的文件id
        long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        //重命名下载文件，防止文件不完整
        renameDownloadFile(completeDownloadId);

        Log.i("CompleteReceiver", "success");
        // Finds the url by its recorded id. The break right after remove ends the loop before the
        // iterator sees the changed map; an id with no match leaves the map as it was.
        for (Map.Entry<String, Long> entry : downloadingUrls.entrySet()) {
          if (entry.getValue() == completeDownloadId) {
            downloadingUrls.remove(entry.getKey());
            break;
          }
        }
        localFileUrls.remove(completeDownloadId);

        // Once no url is left on either route, the service ends.
        if (downloadingUrls.size() == 0) {
          stopSelf();
        }
      }
    }

  }

  private void renameDownloadFile(long downloadId) {
    // An id missing from localFileUrls gives null and nothing is renamed, so the receiver only
    // cleans up.
    String path = localFileUrls.get(downloadId);
    if (!TextUtils.isEmpty(path) && path.endsWith(LAST_NAME)) {
      renameFile(path);
    }
  }

  /**
   * Moves a finished temp file to its final name and broadcasts the result; both routes use it. If
   * the temp file is gone, an empty LOCAL_FILE is broadcast whatever needRefresh is, and a failed
   * rename sends nothing.
   */
  private void renameFile(String path) {
    try {
      File file = new File(path);
      if (file.exists()) {
        // The final path is the temp path with the suffix text removed, so /d/a.js.temp becomes
        // /d/a.js.
        String fileUrl = path.replaceAll(LAST_NAME, "");
        boolean success = file.renameTo(new File(fileUrl));
        if (success && needRefresh) {
          Intent intent = new Intent();
          intent.putExtra(LOCAL_FILE, fileUrl);
          intent.setAction(DOWNLOAD_ACTION);
          sendBroadcast(intent);
        }
      } else {
        Intent intent = new Intent();
        intent.putExtra(LOCAL_FILE, "");
        intent.setAction(DOWNLOAD_ACTION);
        sendBroadcast(intent);
        Log.i("file", "file not exist");
      }
    } catch (Exception e) {
      // An exception here is only logged; no broadcast goes out.
      Log.e("", "没有下载的临时文件！");
    }
  }

  /**
   * Empty binder: binding starts a download but gives the client no methods to call.
   */
  private class DownloadBinder extends Binder {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The receiver is created lazily, so it may never have been registered.
    if (mDownloadCompleteReceiver != null) {
      unregisterReceiver(mDownloadCompleteReceiver);
    }
  }

  /**
   * Progress hook for the in-app route; it forwards only when updateProgressListener is set.
   */
  void start() {
    if (updateProgressListener != null)
      updateProgressListener.start();
  }

  /**
   * Progress is only logged.
   */
  void update(int progress) {
    Log.d("progress=", "" + progress);
  }

  /**
   * path must be the temp path, as stored in taskLocalFile, for endTask to free the url.
   */
  void success(String path) {
    Log.d("success path = ", path);
    renameFile(path);
    endTask(path);
  }

  /**
   * The failure broadcast carries "error" in LOCAL_FILE, the same value onStartCommand sends when
   * enqueue fails.
   */
  void error(String path) {
    Intent i = new Intent();
    i.putExtra(LOCAL_FILE, "error");
    i.setAction(DOWNLOAD_ACTION);
    sendBroadcast(i);
    // the failed url may be asked for again
    endTask(path);
  }

  /**
   * A finished task, whether it succeeded or failed, no longer holds its url; with none left the
   * service stops.
   */
  private void endTask(String path) {
    // A path not in taskLocalFile frees nothing, but the service still stops if no url remains.
    String remoteFile = taskLocalFile.get(path);
    if (!TextUtils.isEmpty(remoteFile)) {
      downloadingUrls.remove(remoteFile);
    }
    if (downloadingUrls.size() == 0) {
      stopSelf();
    }
  }
}
