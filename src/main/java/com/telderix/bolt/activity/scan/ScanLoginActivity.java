/*
 * Confirms or cancels a login that was started by scanning a code. init stores the URL to call
 * from the "scan_code_url" intent extra. The confirm button posts an empty BaseRequest to that
 * URL, and cancel just finishes. A positive status opens ScanLoginSuccessActivity and closes this
 * screen.
 */
package com.telderix.bolt.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.util.L;

public class ScanLoginActivity extends BaseActivity {
    /**
     * Read once in onCreate through init and used as-is as the request URL.
     */
    private String scanCodeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        scanCodeUrl = getIntent().getStringExtra("scan_code_url");
    }

    /**
     * ButterKnife binds both buttons to this override. Any other id falls to the default branch
     * and does nothing.
     */
    @Override
    @OnClick({R.id.btn_login_confirm, R.id.btn_login_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_cancel:
                //取消登录
                finish();
                break;
            case R.id.btn_login_confirm:
                //确定登录
                scanLogin();
                break;
            default:
                break;
        }
    }

    public void scanLogin() {
        BaseRequest baseRequest = new BaseRequest();
        GsonRequest<BaseResponse> request = new GsonRequest<>(scanCodeUrl, baseRequest, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // A status above zero means the login was accepted. Otherwise the server
                        // message is toasted and the screen stays open for another try.
                        if (response.getStatus() > 0) {
                            Toast.makeText(mContext, "扫码登录成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ScanLoginActivity.this, ScanLoginSuccessActivity.class);
                            mContext.startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure only logs and shows a toast, so the user can still confirm
                        // again or cancel.
                        L.e(error.toString());
                        Toast.makeText(mContext, "登录异常", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        startRequest(request);
    }

}
