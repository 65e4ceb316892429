/*
 * Host for the update check. It either takes a version record passed in by UpdateController or
 * fetches one from the server, then hands any newer version to UpdateController, which shows its
 * dialog on this activity. The activity finishes whenever there is nothing to show, and the
 * dialog's dismiss listener finishes it after the prompt closes. Requests are tagged with this
 * activity so that onDestroy can cancel them. The isLoading flag blocks the back key until the
 * request answers or the activity stops.
 */
package com.telderix.bolt.viewController.mainPage.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.telderix.ares.utils.GsonHelper;
import com.telderix.ares.utils.L;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.MyVolley;
import com.telderix.bolt.util.AppUtils;
import com.telderix.bolt.viewController.mainPage.update.domain.model.LastestVersion;
import com.telderix.bolt.viewController.mainPage.update.domain.net.VersionResonse;
import com.telderix.bolt.widget.SafeProgressDialog;

public class UpdateActivity extends Activity {
    private UpdateController updateController;
    private boolean isLoading = true;//防止用户返回中断安装
    private SafeProgressDialog mLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this activity as the context makes UpdateController show its dialogs here,
        // instead of starting another UpdateActivity.
        updateController = new UpdateController(this);
        String versionInfo = getIntent().getStringExtra("versionInfo");
        if (!TextUtils.isEmpty(versionInfo)) {
            try {
                // The extra is the JSON that UpdateController writes with GsonHelper. A parse
                // exception falls out of the try, and the server check below runs instead.
                LastestVersion item=GsonHelper.getInstance().fromJson(versionInfo,new TypeToken<LastestVersion>(){}.getType());
                boolean needForce = getIntent().getBooleanExtra("needForce", false);
                // Only a version code strictly above the installed one is handled; an equal or
                // older code, or a null parse result, closes the activity.
                if (item!=null && item.getVersionCode() > AppUtils.getVersionCode(getApplicationContext())) {
                    updateController.handleNewVersionItem(item, needForce);
                    L.d("versionInfo="+versionInfo);
                    return;
                } else {
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        checkNewVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissLoadingDialog();
        // Once the activity has stopped, back presses are allowed again even if the request has
        // not answered yet.
        isLoading=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged by startRequest, so no callback runs after the activity is
        // gone.
        MyVolley.getRequestQueue().cancelAll(this);
    }

    private void checkNewVersion() {
         String url = UpdateController.getUpdateVersionUrl();
        BaseRequest requestBody = new BaseRequest();
        GsonRequest request = new GsonRequest(Request.Method.GET, url, requestBody, VersionResonse.class,
                new Response.Listener<VersionResonse>() {
                    @Override
                    public void onResponse(VersionResonse response) {
                        isLoading=false;
                        dismissLoadingDialog();
                        // Status must be positive and both data and its latest version must be
                        // present; anything else ends the activity.
                        if (response.getStatus() > 0 && response.getData() != null&&response.getData().getLastestVersion()!=null) {
                            LastestVersion item=response.getData().getLastestVersion();
                            if (item!=null&&item.getVersionCode() > AppUtils.getVersionCode(getApplicationContext())) {
                                // The server's force flag is passed on, so the prompt loses its
                                // cancel button when the flag is set.
                                updateController.handleNewVersionItem(item, response.getData().isNeedforceUpdate());
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading=false;
                dismissLoadingDialog();
                com.telderix.bolt.util.L.e("VolleyError +" + error.getMessage());
                finish();
            }
        });
        startRequest(request);
        showLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // While the check is in flight the back key does nothing, so the user cannot leave
        // mid-check.
        if (!isLoading) {
            super.onBackPressed();
        }
    }

    private void showLoadingDialog() {
        L.d("---> showLoadingDialog");
        // The dialog is created once and reused, and show is skipped when it is already showing,
        // so repeated calls do not stack dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new SafeProgressDialog(this);
            mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mLoadingDialog.setCancelable(true);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The tag links the request to this activity for the cancelAll call in onDestroy.
     */
    public <T> void startRequest(@NonNull Request<T> req) {
        req.setTag(this);
        MyVolley.getRequestQueue().add(req);
    }


}
