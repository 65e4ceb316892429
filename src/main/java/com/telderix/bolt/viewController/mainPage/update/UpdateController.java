package com.telderix.bolt.viewController.mainPage.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telderix.ares.utils.GsonHelper;
import com.telderix.bolt.R;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.util.AppUtils;
import com.telderix.bolt.util.ScreenUtils;
import com.telderix.bolt.util.StrUtils;
import com.telderix.bolt.util.ViewUtils;
import com.telderix.bolt.viewController.mainPage.update.domain.model.LastestVersion;

/**
 * Apk更新控制器
 */
public class UpdateController {

    /**
     * Either an Activity, which gets dialogs directly, or another context, which makes
     * handleNewVersionItem start UpdateActivity.
     */
    private Context context;
    private AlertDialog mAlertDialog;

    public UpdateController(Context context){
        this.context=context;
    }

    private AlertDialog updateAlertDialog;
    /**
     * Static and public, so the count is shared by every controller for the life of the process;
     * this class never resets it.
     */
    public static int checkUpdateCount = 0;

    public void handleNewVersionItem(LastestVersion item, boolean needForceUpdate) {
        // With no APK URL there is nothing to offer, so the call returns before touching the
        // counter.
        if (item == null || TextUtils.isEmpty(item.getApkUrl())) {
            return ;
        }
        Activity activity = getUsingActivity();
        if (!needForceUpdate) {//强制更新不考虑次数,静默更新不用考虑强制更新
            // Example: a call from a non-Activity context raises the count from 0 to 1 and starts
            // UpdateActivity; that activity's own call raises it from 1 to 2 and shows the dialog.
            // The next non-forced call sees 2 and stops here, closing UpdateActivity if that is
            // the context.
            if (checkUpdateCount >= 2) {//非强制更新最多提示两次
                if (activity != null&&activity instanceof UpdateActivity) {
                    activity.finish();
                }
                return ;
            } else {
                checkUpdateCount++;
            }
        }
        // The JSON and the force flag are the extras UpdateActivity reads back. NEW_TASK is needed
        // because a non-Activity context has no task to start an activity into.
        if (activity == null) {//如果Context不为Activity则启动UpdateActivity
            Intent intent = new Intent(context, UpdateActivity.class);
            intent.putExtra("versionInfo", GsonHelper.getInstance().toJson(item));
            intent.putExtra("needForce", needForceUpdate);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // On this branch the dialog shows a fixed tip string with an empty URL, and confirming
            // opens the store page instead of downloading.
            if(AppUtils.isSunMi()){
                showNewVersionDialog(activity, context.getString(R.string.sunmi_update_tip), "", needForceUpdate,true);
            }else {
                showNewVersionDialog(activity, item.getRemark(), item.getApkUrl(), needForceUpdate,false);
            }
        }
    }

    private Activity getUsingActivity() {
        return (context != null&&context instanceof Activity) ? (Activity) context : null;
    }

    private void showNewVersionDialog(final Activity activity, String cont,final String url, boolean mustUpdate, final boolean isSunmi) {

        // The title is the new-version string and the message is the remark; passing msgId 0 keeps
        // the dialog height at wrap-content.
        showAlertDialog(activity,R.string.found_new_version, cont, 0, mustUpdate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSunmi){
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }else{
                    // On Wi-Fi the download starts at once. Otherwise the no-Wi-Fi prompt is
                    // shown, and the download starts directly only if that prompt could not be
                    // shown.
                    if (AppUtils.isConnectWifi(context.getApplicationContext())) {

                        downLoadApk(url);

                    } else if(!showNoWifiDialog(activity,url)){
                        downLoadApk(url);
                    }

                }

            }
        });

        // Applies to the prompt just created by showAlertDialog, so the back key cannot dismiss it
        // and only its buttons close it.
        if (updateAlertDialog != null) {
            updateAlertDialog.setCancelable(false);

        }

    }

    public static String getUpdateVersionUrl() {
        // When the custom flag is set, the project id is replaced by
        // Constant.APPID.CUSTOM_YUNDINGHUO, and the same flag adds a userId taken from resources.
        int pid = CustomApplication.getInstance().getProjectId();
        if (CustomApplication.getInstance().isCustomFlag()) {
            pid = Constant.APPID.CUSTOM_YUNDINGHUO;
        }
        // The query carries the project id, the platform value a and the installed version code.
        String url = "https://api.update.example/api/app/version/check?pid=" + pid + "&platform=a&versionCode=" + AppUtils.getVersionCode(CustomApplication.getInstance());
        if (CustomApplication.getInstance().isCustomFlag()) {
            url += "&userId=" + CustomApplication.getInstance().getString(R.string.dinghuo_custom_supid);
        }
        return url;
    }

    private boolean showNoWifiDialog(Activity activity,final String url) {
        // Returns true when the prompt was shown, which tells the caller not to start the download
        // itself; the download then waits for the OK button.
        if(activity!=null){
            showAlertDialog(activity, R.string.wifi_tip, R.string.no_wifi_download, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download runs only while the prompt is still showing, and the prompt is
                    // cancelled first.
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.cancel();
                        downLoadApk(url);
                    }
                }
            });
            return true;
        }
        return false;
    }

    private void downLoadApk(String url){

        // A null or empty URL, as judged by StrUtils.isNull, shows a toast instead of starting a
        // download.
        if (StrUtils.isNull(url)) {
            ViewUtils.showToast(context,context.getString(R.string.url_empty), true, false);
        } else {
            // The download is handed to UpdateService through its builder, which receives this
            // controller's context.
            UpdateService.Builder builder = UpdateService.Builder.create(url).setStoreDir("adminApp/update").
            setDownloadSuccessNotificationFlag(-1).setDownloadErrorNotificationFlag(-1);
            builder.build(context);
        }
    }

    private void showAlertDialog(Context context,@StringRes int resTitleId, String strTitle, int msgId, boolean mustUpdate,
                                 View.OnClickListener okClickListener) {
        // Non-Activity contexts get no dialog at all, because the layout is inflated with the
        // activity's inflater.
        if (context instanceof Activity) {
            View parentView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_comfirm_alert, null);
            TextView cont = (TextView) parentView.findViewById(R.id.message);
            TextView title = (TextView) parentView.findViewById(R.id.title);
            if (resTitleId != 0) {
                title.setText(resTitleId);
            } else {
                title.setVisibility(View.GONE);
            }
            // A null message hides the text view; an empty string keeps the view visible but
            // blank.
            if (strTitle != null) {
                cont.setText(strTitle);
            } else {
                cont.setVisibility(View.GONE);
            }
            parentView.findViewById(R.id.tv_ok).setOnClickListener(okClickListener);
            // Forced updates hide the cancel button, leaving OK as the only way out.
            if (mustUpdate) {
                parentView.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            } else {
                parentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (updateAlertDialog != null) {
                            updateAlertDialog.dismiss();
                        }
                    }
                });
            }
            // Stored in updateAlertDialog so that the cancel button and the setCancelable call in
            // showNewVersionDialog reach this instance; a later call replaces it.
            updateAlertDialog = new AlertDialog.Builder(context).create();
            updateAlertDialog.setView(parentView, 0, 0, 0, 0);
            updateAlertDialog.setCanceledOnTouchOutside(false);
            updateAlertDialog.show();
            updateAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Closing the prompt by any means ends UpdateActivity when it is the host, so
                    // that activity does not linger without a dialog.
                    if(context instanceof UpdateActivity){
                        ((UpdateActivity) context).finish();

                    }
                }
            });

            Window window = updateAlertDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.width = ScreenUtils.dip2px(context, 300);
                // Width is fixed at 300dp. Height is also 300dp, but only when a message id above
                // 0 is given; otherwise it wraps the content.
                if (msgId > 0) {
                    windowParams.height = ScreenUtils.dip2px(context, 300);
                } else {
                    windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                window.setAttributes(windowParams);
            }
        }
    }

    private void showAlertDialog(Context context,@StringRes int resTitleId, @StringRes int msgId,
                                 View.OnClickListener okClickListener) {
        // An id of 0 becomes an empty message rather than a hidden one, because the string
        // overload hides the view only on null.
        if (msgId == 0) {
            showAlertDialog(context, resTitleId, "", okClickListener);
        } else {
            showAlertDialog(context,resTitleId, context.getString(msgId), okClickListener);
        }
    }
    /**
     *对话提示框多添加了一个确认按钮监听器和取消按钮的监听器
     * */
    private void showAlertDialog(Context context, @StringRes int resTitleId, String strTitle,
                                 final View.OnClickListener okClickListener){
        if (context instanceof Activity) {
            View parentView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_comfirm_alert, null);
            TextView cont = (TextView) parentView.findViewById(R.id.message);
            TextView title = (TextView) parentView.findViewById(R.id.title);
            if (resTitleId != 0) {
                title.setText(resTitleId);
            } else {
                title.setVisibility(View.GONE);
            }
            if (strTitle != null) {
                cont.setText(strTitle);
            } else {
                cont.setVisibility(View.GONE);
            }
            parentView.findViewById(R.id.tv_ok).setOnClickListener(okClickListener);
            parentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mAlertDialog is assigned before show, so it is non-null by the time cancel
                    // can be clicked.
                    mAlertDialog.dismiss();
                }
            });
            // Replaces any earlier no-Wi-Fi dialog reference; the OK listener in showNoWifiDialog
            // checks this field.
            mAlertDialog = new AlertDialog.Builder(context).create();
            mAlertDialog.setView(parentView,0,0,0,0);
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.width = ScreenUtils.dip2px(context, 300);
                // Always 300 by 300dp, unlike the version prompt.
                windowParams.height = ScreenUtils.dip2px(context, 300);
                window.setAttributes(windowParams);
            }

        }
    }
}
