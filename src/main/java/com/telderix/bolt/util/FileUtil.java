/*
 * Saves a base64-encoded image to the system image collection, and shares downloaded images to a
 * fixed messaging-app component. Saving runs on the calling thread and reports success as a
 * boolean. Sharing downloads on a new background thread, then moves to the UI thread to start the
 * share intent.
 */
package com.telderix.bolt.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * 图片保存与分享
 */
public class FileUtil {

    /**
     * 把 base64 图片（可带 data:image/...;base64, 前缀）存入相册
     */
    public static boolean saveImageToAlbum(Activity activity, String base64) {
        try {
            // Everything through the first comma is dropped, which removes a data-URI header; a
            // string with no comma is decoded whole.
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            // Malformed base64 throws IllegalArgumentException, and bytes that are not an image
            // make decodeByteArray return null; both cases return false.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return false;
            }
            // insertImage returns the new entry's URI string or null, and that decides the result;
            // the title is "image" plus the current time in milliseconds.
            return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "image" + System.currentTimeMillis(), "") != null;
        } catch (Exception e) {
            L.e("save image failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 下载图片后以多图分享到微信朋友圈
     */
    public static void shareToWX(final ArrayList<String> imageUrls, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = new ArrayList<Uri>();
                for (String url : imageUrls) {
                    try {
                        // Files are numbered by successful downloads so far, so failures leave no
                        // gaps: for urls a, b, c where b fails, a becomes share_0.jpg and c
                        // becomes share_1.jpg. Names repeat between calls, so each share
                        // overwrites the files of the last one.
                        File file = new File(activity.getExternalCacheDir(), "share_" + uris.size() + ".jpg");
                        InputStream input = new URL(url).openStream();
                        FileOutputStream output = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = input.read(buffer)) != -1) {
                            output.write(buffer, 0, n);
                        }
                        output.close();
                        input.close();
                        uris.add(Uri.fromFile(file));
                    } catch (Exception e) {
                        L.e("download failed: " + url);
                    }
                }
                // The intent is started even when every download failed, in which case the stream
                // list is empty.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        // An explicit component in another app; if it is missing, startActivity
                        // throws and the error is only logged.
                        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            L.e("share failed: " + e.getMessage());
                        }
                    }
                });
            }
        }).start();
    }
}
