/*
 * Shows a spinning image while it asks the admin server to switch the session to the store passed
 * in the store_bean extra. If the status is positive and the data reads "true", it marks the user
 * as logged in, opens the root screen and finishes with RESULT_OK. Any other answer, or a network
 * error, marks the user as logged out, clears the store id, shows a toast and finishes. Without a
 * usable store_bean, no request is made. The activity also finishes whenever it stops, so it
 * closes as soon as another screen covers it.
 */
package com.telderix.bolt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.StoreBean;
import com.telderix.bolt.domain.request.UpdateSessionRequest;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.util.L;

/**
 * description:用于session更新的等待界面
 */
public class UpdateSessionActivity extends BaseActivity {
    private ImageView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_session);
        mView = (ImageView) findViewById(R.id.image_border);
        animRotate(mView);
        initStoreData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Starting RootActivity covers this screen, so it is closed here too, and leaving the app
        // closes it as well.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void animRotate(View image) {
        // Turns the image a full circle around its centre every 800 ms. A repeat count of -1 means
        // the animation repeats without end.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        animation.setDuration(800);
        image.startAnimation(animation);
    }


    private void initStoreData() {
        // 通过intent获取
        if (getIntent().hasExtra("store_bean")) {
            // The extra must be a serialized StoreBean; a value of another type makes this cast
            // throw ClassCastException.
            StoreBean storeBean = (StoreBean) getIntent().getSerializableExtra("store_bean");
            if (storeBean != null) {
                L.d("store id = " + storeBean.getAdminId());
                updateSession(storeBean.getAdminId());
            }
        }

    }

    private void updateSession(String shopId) {
        String url = AppConfig.ADMIN_URL + "api/store/updateSession";
        UpdateSessionRequest updateSessionRequest = new UpdateSessionRequest();
        updateSessionRequest.setShopId(shopId);
        L.d(">>>> " + url);
        GsonRequest request = new GsonRequest(url, updateSessionRequest, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp) {
                        dismissLoadingDialog();
                        // A null response does nothing, so the spinner keeps turning until the
                        // activity stops.
                        if (resp != null) {
                            L.d("resp data =" + resp.getData());
                            if (resp.getStatus() > 0) {
                                // The data is compared through toString, so either a Boolean true
                                // or the string "true" passes.
                                if (resp.getData() != null && resp.getData().toString().equals("true")) {
                                    Intent intent = new Intent(UpdateSessionActivity.this, RootActivity.class);
                                    AppConfig.setIsLogin(true);
                                    startActivity(intent);
                                    // the result is taken when finish() runs, so it is set first
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.current_store_invalid, Toast.LENGTH_SHORT).show();
                                    AppConfig.setIsLogin(false);
                                    AppConfig.setStoreId("");
                                    finish();
                                }
                            } else {
                                L.d("resp.getStatus < 0");
                                if (!TextUtils.isEmpty(resp.getMessage())) {
                                    Toast.makeText(getApplicationContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.current_store_invalid, Toast.LENGTH_SHORT).show();
                                }
                                AppConfig.setIsLogin(false);
                                AppConfig.setStoreId("");
                                finish();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                AppConfig.setIsLogin(false);
                AppConfig.setStoreId("");
                // Finishes before showing the toast; the toast uses the application context, so it
                // still appears after this screen closes.
                finish();
                L.e("error = " + error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
                Toast.makeText(getApplicationContext(), R.string.netConnectedError, Toast.LENGTH_SHORT).show();
            }
        });
        startRequest(request, true);

    }

    @Override
    public void onClick(View v) {

    }
}
