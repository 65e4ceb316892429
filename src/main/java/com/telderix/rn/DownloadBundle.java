/*
 * AsyncTask that copies an HTTP response body to a local file and reports progress to a
 * DownloadManagerService. It calls start before the work, update with a percentage during the
 * copy, and at the end success with the path or error with the intended file. The parameters are
 * the URL followed by the local path.
 */
package com.telderix.rn;

import android.os.AsyncTask;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a bundle to a local file when the system download manager can't be used.
 */
public class DownloadBundle extends AsyncTask<String, Integer, String> {

  private DownloadManagerService mService;
  private String mLocalFile;

  public DownloadBundle(DownloadManagerService service) {
    mService = service;
  }

  @Override
  protected void onPreExecute() {
    mService.start();
  }

  /**
   * @param params the remote url and the local file
   * @return the local file, or null when the download failed
   */
  @Override
  protected String doInBackground(String... params) {
    // The target path is saved before any network work, so onPostExecute can report it even when
    // the download fails.
    mLocalFile = params[1];
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(params[0]).openConnection();
      // Any status other than 200, such as 404 or 206, is treated as a failure and leaves the
      // local file untouched.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      int total = connection.getContentLength();
      InputStream input = connection.getInputStream();
      OutputStream output = new FileOutputStream(params[1]);
      byte[] buffer = new byte[8192];
      long read = 0;
      int count;
      while ((count = input.read(buffer)) != -1) {
        output.write(buffer, 0, count);
        read += count;
        // The content length is -1 when the server does not send it, so progress is published only
        // for a known size. For example, 4096 of 16384 bytes gives 25. read is a long so that read
        // * 100 does not overflow on large files.
        if (total > 0) {
          publishProgress((int) (read * 100 / total));
        }
      }
      output.close();
      input.close();
      return params[1];
    } catch (Exception e) {
      Log.e("DownloadBundle", "download failed: " + e.getMessage());
      return null;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    mService.update(values[0]);
  }

  @Override
  protected void onPostExecute(String path) {
    if (path == null) {
      mService.error(mLocalFile);
    } else {
      mService.success(path);
    }
  }
}
