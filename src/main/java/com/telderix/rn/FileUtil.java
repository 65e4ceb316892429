/*
 * Builds storage paths for downloaded bundle and font files, and reads text files into strings.
 * The three path helpers start from the app's external Downloads folder and fall back to the
 * relative path "bundle" when that folder is unavailable. getBasePath instead picks a cache folder
 * based on the storage state.
 */
package com.telderix.rn;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

  public static final String LOCAL = "react";

  public static final String BUNDLE = "bundle";
  private static final String TAG = "FileUtil";
  public static final String TTF = "ttf";

  /**
   * BUNDLE is joined directly onto the Downloads path, so /x/Download gives /x/Downloadbundle/
   * with a trailing separator.
   */
  public static String getBundleFilePath(Context context) {
    File externalLocalFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    String path = BUNDLE;
    if (externalLocalFile != null) {
      path = externalLocalFile.getPath() + BUNDLE + File.separator;
    }
    return path;
  }

  /**
   * Same folder as getBundleFilePath with the file name added, e.g. /x/Downloadbundle/main.js; the
   * fallback is "bundle" without the name.
   */
  public static String getBundleNewFilePath(Context context, String local_bundle) {
    File externalLocalFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    String path = BUNDLE;
    if (externalLocalFile != null) {
      path = externalLocalFile.getPath() + BUNDLE + File.separator + local_bundle;
    }
    return path;
  }

  /**
   * Uses a ttf folder beside the bundle one, giving /x/Downloadttf/name, but its fallback is
   * "bundle" as well.
   */
  public static String getTtfFilePath(Context context, String file_name) {
    File externalLocalFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    String path = BUNDLE;
    if (externalLocalFile != null) {
      path = externalLocalFile.getPath() + TTF + File.separator + file_name;
    }
    return path;
  }

  /**
   * Starts from a react folder at the external storage root. That path is replaced by the external
   * cache folder when storage is mounted or not removable, otherwise by the internal cache folder,
   * and stays only if the chosen cache folder is null.
   */
  public static String getBasePath(Context context) {
    String path = Environment.getExternalStorageDirectory().getPath() + File.separator + FileUtil.LOCAL + File.separator;
    //如果外部储蓄可用
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
      if (context.getExternalCacheDir() != null) {
        path = context.getExternalCacheDir().getPath();
      }
    } else {
      if (context.getCacheDir() != null) {
        path = context.getCacheDir().getPath();
      }
    }
    return path;
  }

  /**
   * Reads with the platform default charset and appends a newline after every line, so "a\r\nb"
   * becomes "a\nb\n" and an empty stream gives "". Closing the reader also closes is.
   */
  public static String convertStreamToString(InputStream is) throws Exception {
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    StringBuilder sb = new StringBuilder();
    String line = null;
    while ((line = reader.readLine()) != null) {
      sb.append(line).append("\n");
    }
    reader.close();
    return sb.toString();
  }

  /**
   * Returns the whole file as text via convertStreamToString; a missing file throws from the
   * FileInputStream constructor.
   */
  public static String getStringFromFile(String filePath) throws Exception {
    File fl = new File(filePath);
    FileInputStream fin = new FileInputStream(fl);
    String ret = convertStreamToString(fin);
    fin.close();
    return ret;
  }
}
