/*
 * Downloads a release package on a background worker and then opens the system installer for it.
 * Builder puts the address and a folder name into extras and starts the service. onHandleIntent
 * reads them back, streams the response body into a fixed file under that folder, and on success
 * starts an install view through a content URI. If anything fails during the download, the partial
 * file is removed and the service ends quietly with no installer shown.
 */
package com.telderix.bolt.viewController.mainPage.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.telderix.bolt.util.QMFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版安装包，完成后打开安装界面
 */
public class UpdateService extends IntentService {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_STORE_DIR = "storeDir";

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        // The folder sits under the app's external Downloads directory, so with the default name
        // the file is written to Download/update/update.apk there; the same file name is reused
        // and overwritten on each run.
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), intent.getStringExtra(EXTRA_STORE_DIR));
        dir.mkdirs();
        File apk = new File(dir, "update.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            output.close();
            input.close();
            connection.disconnect();
        } catch (Exception e) {
            // Deleting the partial file and returning skips the install step, so an incomplete
            // package is never opened.
            apk.delete();
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // 清单里的 QMFileProvider 给安装器一个可读的 content 地址
        install.setDataAndType(QMFileProvider.getUriForFile(this, "com.telderix.bolt.fileprovider", apk),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from a service rather than from an
        // activity; the read grant lets the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    public static class Builder {
        private final String url;
        private String storeDir = "update";

        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public Builder setStoreDir(String storeDir) {
            this.storeDir = storeDir;
            return this;
        }

        public Builder setDownloadSuccessNotificationFlag(int flag) {
            return this;
        }

        public Builder setDownloadErrorNotificationFlag(int flag) {
            return this;
        }

        public void build(Context context) {
            context.startService(new Intent(context, UpdateService.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_STORE_DIR, storeDir));
        }
    }
}
