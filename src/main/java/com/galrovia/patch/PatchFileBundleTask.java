/*
 * Patches a bundle on a background thread: the vendor.bundle asset is copied once to the bundle
 * directory as the base file, and then JBPatch.bspatch applies the diff at params[1] to it,
 * writing the result to params[0]. doInBackground returns the new path, or "error" if patching
 * throws. onPostExecute passes that result on to the callback.
 */
package com.galrovia.patch;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galrovia.JBPatch;
import com.telderix.rn.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PatchFileBundleTask extends AsyncTask<String, Integer, String> {
    private static final String VENDOR_FILE_NAME = "vendor.bundle";
    private Context mContext;
    private PatchCallBack mCallback;

    public PatchFileBundleTask(Context context, PatchCallBack callBack) {
        // Holds the application context rather than the context the caller passed in.
        mContext = context.getApplicationContext();
        mCallback = callBack;
    }

    public void setCallback(PatchCallBack callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        copyBigDataToSD();
        // Needs at least two params, since params[0] and params[1] are read outside the try block.
        Log.d("task0=", params[0]);
        Log.d("task1=", params[1]);
        try {
            File oldFile = new File(FileUtil.getBundleNewFilePath(mContext, VENDOR_FILE_NAME));
            File newFile = new File(params[0]);
            File diffFile = new File(params[1]);
            JBPatch.bspatch(oldFile, newFile, diffFile);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", "类型转换出错" + e.getMessage());
            return "error";
        }
        // On success, the output path is the result that the callback receives.
        return params[0];
    }

    private void copyBigDataToSD() {
        File file = new File(FileUtil.getBundleNewFilePath(mContext, VENDOR_FILE_NAME));
        // Copies only when absent; a failed copy removes its partly written file.
        if (!file.exists()) {
            try {
                OutputStream myOutput = new FileOutputStream(FileUtil.getBundleNewFilePath(mContext, VENDOR_FILE_NAME));
                InputStream myInput = mContext.getAssets().open(VENDOR_FILE_NAME);
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, and that ends the loop.
                int length = myInput.read(buffer);
                while (length > 0) {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }
                myOutput.flush();
                myInput.close();
                myOutput.close();
            } catch (IOException e) {
                Log.e("error", e.getMessage());
                file.delete();
            }
        }
    }


    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(String result) {
        if (mCallback != null) {
            // "error" is the failure marker from doInBackground, and any other value is taken as
            // the new path.
            if (result.equals("error")) {
                mCallback.fail();
            } else {
                mCallback.success(result);
            }
        }
    }

    /**
     * Called from onPostExecute on the UI thread, and only when a callback is set.
     */
    public interface PatchCallBack {
        void success(String newFilePath);

        void fail();
    }
}
