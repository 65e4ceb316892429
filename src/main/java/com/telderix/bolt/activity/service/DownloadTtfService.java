/*
 * Runs on the IntentService worker thread. It fetches the icon-font version record from the admin
 * server, and when that version differs from the one stored in AppConfig, it downloads the font
 * into a temporary file beside the target path. It then renames the file into place and only after
 * that stores the new version. Any exception is logged and dropped, so a failed run leaves the
 * stored version unchanged and a later run downloads again.
 */
package com.telderix.bolt.activity.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.telderix.ares.utils.FileUtil;
import com.telderix.ares.utils.IconFont;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.domain.request.TTFFormResponse;
import com.telderix.bolt.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新图标字体：版本变了就下载新的字体文件，下次打开时使用
 */
public class DownloadTtfService extends IntentService {

    /**
     * IntentService needs a no-argument constructor; the name labels its worker thread.
     */
    public DownloadTtfService() {
        super("DownloadTtfService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.ADMIN_URL + "api/app/ttf").openConnection();
            TTFFormResponse response = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), TTFFormResponse.class);
            connection.disconnect();
            // Stops without downloading on a null reply, a non-positive status, missing data or
            // version, or a version equal to the stored one.
            if (response == null || response.getStatus() <= 0 || response.getData() == null
                    || response.getData().getVersion() == null || response.getData().getVersion().equals(AppConfig.getTTFVersion())) {
                return;
            }
            File font = new File(FileUtil.getTtfFilePath(this, IconFont.FONT_NAME));
            font.getParentFile().mkdirs();
            // Writing to a .temp file first keeps a half-downloaded font off the real path.
            File temp = new File(font.getPath() + ".temp");
            InputStream input = new URL(response.getData().getUrl()).openStream();
            OutputStream output = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            output.close();
            input.close();
            // The version is saved only when the rename succeeds, so a failed rename keeps the old
            // version and the next run tries again.
            if (temp.renameTo(font)) {
                AppConfig.setTTFVersion(response.getData().getVersion());
            }
        } catch (Exception e) {
            L.e("ttf download failed: " + e.getMessage());
        }
    }
}
