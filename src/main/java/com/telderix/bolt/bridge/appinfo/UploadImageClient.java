/*
 * Posts one file as the form field named file to a URL with OkHttp, asynchronously, and reports
 * the outcome through UploadCallBack on OkHttp's callback thread.
 */
package com.telderix.bolt.bridge.appinfo;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传图片：以 multipart 的 file 字段发出，会话放在 Authorization 头
 */
public class UploadImageClient {
    private final OkHttpClient mClient = new OkHttpClient();

    public interface UploadCallBack {
        void success(String success);

        void fail(String error);
    }

    public void upload(String url, String sessionId, File file, final UploadCallBack callBack) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // A null session id is sent as an empty Authorization header; Platform is always a.
        Request request = new Request.Builder().url(url).header("Authorization", sessionId == null ? "" : sessionId)
                .header("Platform", "a").post(body).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures arrive here; an HTTP error status still goes to success.
                callBack.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string whatever the status code, or passed as empty when
                // there is no body.
                callBack.success(response.body() == null ? "" : response.body().string());
            }
        });
    }
}
