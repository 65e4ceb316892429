/*
 * Exposes one JavaScript bridge method, biz.util.uploadImage, that lets a web page pick an image
 * on the device, upload it and receive the resulting URLs through the page callback. The handler
 * parses the request JSON. It then opens either a multi-select gallery (when multiple is set and
 * max exceeds 1) or, after a camera permission check, a single-select gallery with cropping. On
 * both paths only one file reaches uploadFile. The context, callback and parsed request are kept
 * in fields, so a later crop callback or permission result works with the most recent request.
 * Toasts and the success callback are posted to a main-looper handler so they run on the UI
 * thread.
 */
package com.telderix.bolt.bridge.appinfo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.BridgeWidgetList;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.utils.AppContext;
import com.telderix.ares.utils.GsonHelper;
import com.telderix.ares.utils.L;
import com.telderix.bolt.R;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.domain.BaseResponse;
import com.tencent.smtt.sdk.WebView;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.List;

/**
 * Description:图片
 */

public class ImageBridgeWidget extends BridgeWidgetList {

    /**
     * This is both the only name returned by onSaveMethodNames and the switch key in the handler,
     * so the two must stay in step.
     */
    private static final String UPLOAD_IMAGE = "biz.util.uploadImage";

    /**
     * Holds the last parsed request. setCrop reads it later, so it always belongs to whichever
     * loadImage call ran most recently.
     */
    private ImageSelectBean imageSelectBean;
    /**
     * context and function are set by loadImage and reused by chooseImage, the crop listener and
     * onRequestPermissionsResult, which get them from nowhere else. While they are null,
     * onRequestPermissionsResult does nothing.
     */
    private Context context;
    private CallBackFunction function;
    /**
     * Created on the first upload and reused for later ones.
     */
    private UploadImageClient mUploadImageClient;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{UPLOAD_IMAGE};
    }

    @Override
    public BridgeWidget addWidget(String methodName) {

        return new BridgeWidget() {
            @Override
            public String getHandlerName() {
                return methodName;
            }

            @Override
            public BridgeHandler getHandler(final WebView webView) {
                return new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        switch (methodName) {
                            case UPLOAD_IMAGE:
                                loadImage(webView, data, function);
                                L.d("加载图片start");
                                break;
                            default:
                                break;
                        }
                    }
                };
            }
        };
    }

    /**
     * 加载图片
     *
     * @param webView
     * @param data
     * @param function
     */
    private void loadImage(final WebView webView, String data, CallBackFunction function) {
        L.d("加载图片data  =" + data);
        try {
            // The context and callback are stored before parsing, so they are already set even if
            // parsing then fails.
            context = webView.getContext();
            this.function = function;
            imageSelectBean = GsonHelper.getInstance().fromJson(data, ImageSelectBean.class);
            // A null parse result is answered with PARAM_ERROR and no gallery opens.
            if (null != imageSelectBean) {
                // Defaults to a single pick, and max counts only when multiple is true. For
                // example, {"multiple":false,"max":5} still gives 1, while
                // {"multiple":true,"max":3} gives 3 and opens the multi-select gallery.
                int maxSize = 1;
                if (imageSelectBean.getMultiple()) {
                    maxSize = imageSelectBean.getMax();
                }
                chooseMutiImages(webView.getContext(), maxSize, function);
            } else {
                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing or starting the picker is answered with
            // PARAM_FORMAT_ERROR.
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
        }
    }

    /**
     * 上传图片 暂时只能上传一张
     *
     * @param uploadFile 本地路径
     * @param function   ResponseCallBack
     */
    private void uploadFile(String uploadFile, final CallBackFunction function) {
        if (mUploadImageClient == null) {
            mUploadImageClient = new UploadImageClient();
        }
        Toast.makeText(AppContext.getInstance(), "开始上传", Toast.LENGTH_SHORT).show();
        try {
            // Logged-in users upload to /api/upload/image and others to /api/upload/user/image,
            // both relative to AppConfig.UPLOAD_URL.
            String url = "/api/upload/image";
            if (!AppConfig.getIsLogin()) {
                url = "/api/upload/user/image";
            }

            // Sends the local file with the current session id. The outcome arrives later through
            // the UploadCallBack below.
            mUploadImageClient.upload(
                    AppConfig.UPLOAD_URL + url,
                    AppConfig.getSessionId(),
                    new File(uploadFile), new UploadImageClient.UploadCallBack() {
                        @Override
                        public void success(String success) {
                            // An empty body is treated as failure and answered with code -1 before
                            // any parsing.
                            if (TextUtils.isEmpty(success)) {
                                function.onCallBack(CallBackResponseGenerator.getInstance().getError(-1, "上传失败"));
                                return;
                            }

                            try {
                                L.d("success =  " + success);
                                // The body is parsed twice. First it is read as BaseResponse for
                                // status and message; then, only when status is positive, it is
                                // read as UploadResponse for the typed list of uploaded items.
                                BaseResponse response = GsonHelper.getInstance().fromJson(success, BaseResponse.class);
                                if (response.getStatus() > 0) {
                                    UploadResponse baseResponse = GsonHelper.getInstance().fromJson(success, UploadResponse.class);
                                    L.d("data =  " + baseResponse.getData());

                                    if (baseResponse.getStatus() > 0) {
                                        if (baseResponse.getData() != null && function != null) {
                                            // One output slot per uploaded item, filled in
                                            // response order.
                                            final String[] strings = new String[baseResponse.getData().size()];
                                            int i = 0;
                                            for (UploadResponseData data : baseResponse.getData()) {
                                                String urlData = data.getUrl();
                                                // A relative URL gets AppConfig.IMAGE_URL prepended,
                                                // so "/img/a.jpg" becomes IMAGE_URL + "/img/a.jpg".
                                                // Anything starting with "http" (which also covers
                                                // https) is kept as is, and a null URL stays null in
                                                // the array.
                                                if (urlData != null && !urlData.startsWith("http")) {
                                                    urlData = AppConfig.IMAGE_URL + urlData;
                                                }

                                                strings[i] = urlData;
                                                i++;
                                            }

                                            // Posted to the main looper so the page callback runs
                                            // on the UI thread. strings is final so the Runnable
                                            // can capture it.
                                            mMainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(strings));
                                                }
                                            });

                                            showToast("已上传");

                                            L.d("uploadFile function " + strings);
                                        }
                                    }
                                } else {
                                    // A non-positive status shows the server's message and returns
                                    // that message to the page with code -1.
                                    showToast(response.getMessage());
                                    function.onCallBack(
                                            CallBackResponseGenerator.getInstance().getError(-1, response.getMessage())
                                    );
                                }
                            } catch (Exception e) {
                                // Parse errors in the body are answered with PARAM_FORMAT_ERROR
                                // after a toast.
                                e.printStackTrace();
                                L.e("error" + e.getMessage());
                                showToast("上传失败");
                                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
                            }
                        }

                        @Override
                        public void fail(String error) {
                            // A transport failure shows the client's error text, but the page gets
                            // the generic -1 "上传失败" answer.
                            showToast(error);
                            function.onCallBack(CallBackResponseGenerator.getInstance().getError(-1, "上传失败"));
                        }
                    });
        } catch (Exception e) {
            // Errors while starting the upload are only logged and toasted; the page callback is
            // not called here.
            L.e("error" + e.getMessage());
            showToast("上传失败");
        }
    }

    /**
     * Posts the toast to the main looper so it can be called from upload callbacks on any thread.
     */
    private void showToast(final String tip) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getInstance(), tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 选择图片
     *
     * @param context  Context
     * @param maxChoiceSize 最大数
     */
    public void chooseMutiImages(final Context context, final int maxChoiceSize, final CallBackFunction function) {
        // Values above 1 open the multi-select gallery. A value of 1 or less goes to the
        // single-select crop path, which ignores this method's context and function and uses the
        // fields, so loadImage must have run first.
        if (maxChoiceSize > 1) {
            RxGalleryFinal
                    .with(context)
                    .image()
                    .multiple()
                    .maxSize(maxChoiceSize)
                    .imageLoader(ImageLoaderType.GLIDE)
                    .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) {

                            for (MediaBean mediaBean : imageMultipleResultEvent.getResult()) {
                                L.d("mediaBean------" + mediaBean.toString());
                            }

                            Toast.makeText(context, "已选择" + imageMultipleResultEvent.getResult().size() + "张图片", Toast.LENGTH_SHORT).show();

                            // Only the first selected image's original path is uploaded; the
                            // others are logged and counted in the toast but not sent.
                            if (null != imageMultipleResultEvent.getResult() && imageMultipleResultEvent.getResult().size() > 0) {
                                uploadFile(imageMultipleResultEvent.getResult().get(0).getOriginalPath(), function);
                            }
                        }
                    })
                    .openGallery();


        } else {
            chooseImage();
        }

    }

    /**
     * 相机
     */
    private void chooseImage() {
        // The gallery opens only when camera permission is already held. Otherwise a request is
        // started, and onRequestPermissionsResult calls this method again once permission is
        // granted.
        if (openCameraWithPermission(context))
            try {
                RxGalleryFinal rx = RxGalleryFinal
                        .with(context)
                        .image()
                        .radio()
                        .crop()
                        .cropMaxBitmapSize(2000)
                        .imageLoader(ImageLoaderType.GLIDE)
                        .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {

                            @Override
                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                // 结果由裁剪回调 cropAfter 处理
                            }
                        });
                // setCrop may add a fixed aspect ratio to the crop step, so it runs after the
                // builder chain and before openGallery.
                setCrop(rx);
                rx.openGallery();
                // The crop result comes through this listener on the RxGalleryListener singleton,
                // not through onEvent. It answers the callback stored in the field.
                RxGalleryListener.getInstance().setRadioImageCheckedListener(new IRadioImageCheckedListener() {
                    @Override
                    public void cropAfter(Object t) {
                        // A null crop result is answered with -1. A non-null result is treated as
                        // a file path and uploaded only when a file exists there.
                        if (null == t) {
                            if (function != null) {
                                function.onCallBack(CallBackResponseGenerator.getInstance().getError(-1, "上传失败"));
                            }

                        } else {
                            Logger.i("t = " + t.toString());
                            File file = new File(t.toString());
                            if (file.exists()) {
                                uploadFile(t.toString(), function);
                            }
                        }
                    }

                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }
                });
            } catch (Exception e) {
                // Builder or gallery errors are only logged.
                L.e("error" + e.getMessage());
            }
    }


    /**
     * 设置裁剪
     */
    private void setCrop(RxGalleryFinal rxMultiple) {
        // Does nothing unless a request was parsed and its clip flag is set.
        if (null != imageSelectBean && null != rxMultiple) {

            if (imageSelectBean.isClip()) {
                String ratio = imageSelectBean.getRatio();

                // An empty ratio keeps free cropping. A ratio without ":" is ignored, leaving the
                // crop as already configured.
                if (TextUtils.isEmpty(ratio)) {
                    rxMultiple.crop();
                } else {
                    if (ratio.contains(":")) {
                        try {
                            // For "16:9", x is 16 and y is 9, and the ratio text itself becomes
                            // the title of crop option 0. A part that is not a number, or a
                            // missing second part as in "4:", throws and is answered with
                            // PARAM_FORMAT_ERROR, and the gallery is still opened afterwards by
                            // chooseImage.
                            String[] strings = ratio.split(":");
                            float x = Float.parseFloat(strings[0]);
                            float y = Float.parseFloat(strings[1]);

                            rxMultiple.cropAspectRatioOptions(0, new AspectRatio(ratio, x, y));
                        } catch (Exception e) {
                            L.e("error" + e.getMessage());
                            if (function != null) {
                                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 权限
     *
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean openCameraWithPermission(Context context) {
        boolean hasCameraPermission = false;
        // Before Android 6.0 permissions are granted at install time, so true is returned with no
        // check.
        if ((android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            hasCameraPermission = true;
        } else {
            boolean granted = (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED);

            if (granted) {
                hasCameraPermission = true;
            } else {
                // Casts the context to Activity, so the web view's context must be an Activity.
                // Request code 200 is matched in onRequestPermissionsResult, and false is returned
                // right away while the system dialog shows.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.CAMERA},
                        200);
                Toast.makeText(context, context.getString(R.string.permission_camera), Toast.LENGTH_SHORT).show();
            }
        }
        return hasCameraPermission;
    }

    /**
     * Must be forwarded by the hosting Activity for code 200. On grant it reopens the crop gallery
     * for the stored request; a denial or an empty result does nothing further.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        switch (requestCode) {
            case 200: { // camera
                // Skips when no request has been handled yet, since chooseImage needs the stored
                // context and callback.
                if (context == null || function == null) {
                    break;
                }

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseImage();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shape of the request JSON read by loadImage. multiple and max decide how many images may be
     * picked, and clip and ratio control cropping in setCrop.
     */
    private class ImageSelectBean extends BaseBridgeBean {
        private boolean multiple;

        private int max;

        private boolean clip = true;

        /**
         * Expected as two numbers joined by ":", such as "1:1".
         */
        private String ratio;

        public boolean isMultiple() {
            return multiple;
        }

        public void setMultiple(boolean multiple) {
            this.multiple = multiple;
        }

        public void setMax(int max) {
            this.max = max;
        }

        boolean getMultiple() {
            return multiple;
        }

        int getMax() {
            return max;
        }

        public boolean isClip() {
            return clip;
        }

        public void setClip(boolean clip) {
            this.clip = clip;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }


    }


    /**
     * Subclassing fixes the generic parameter so the parser can read data as a list of
     * UploadResponseData.
     */
    private class UploadResponse extends BaseResponse<List<UploadResponseData>> {

    }


    /**
     * One uploaded image as described by the server; uploadFile reads only url from it.
     */
    private class UploadResponseData {


        /**
         * size : 50067
         * width : 436
         * url : http://73600002.jpg!1
         * height : 401
         */

        private long size;
        private int width;
        private String url;
        private int height;

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
