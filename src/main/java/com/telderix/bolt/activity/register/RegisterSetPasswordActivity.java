/*
 * Last registration step: the user sets a password, which is checked, encrypted and sent to the
 * SSO "reg/m/adduser" endpoint together with the phone number and SMS code from the intent. On
 * success the session id is stored and Dispatcher opens the "multistore" page at the
 * "#/store/createStoreInfo" route, after which this activity finishes. A missing or malformed
 * phone number or code closes the screen, while password problems only show a message so the user
 * can type it again.
 */
package com.telderix.bolt.activity.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.request.LoginFormRequest;
import com.telderix.bolt.domain.request.LoginSSOFormResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.RSAUtils;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.StrUtils;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.widget.CommonInputPassword;
import com.umeng.analytics.MobclickAgent;

public class RegisterSetPasswordActivity extends BaseActivity {
    @BindView(R.id.input_password) CommonInputPassword inputPassword;
    @BindView(R.id.btn_finish) Button btnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_password);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_finish}) @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // The finish button is the only click this screen handles, and it starts the whole
                // validate-and-register sequence.
                addUser();
        }
    }

    /**
     * Builds the arguments for the store page from a string resource and a fixed child route.
     * finish() then removes this screen so back does not return to it.
     */
    private void gotoStorePage() {
        Bundle bundle = new Bundle();
        bundle.putString("supId", getResources().getString(R.string.dinghuo_custom_supid));
        bundle.putString(Constant.CHILD_ROUTE, "#/store/createStoreInfo");
        Dispatcher.getInstance().dispatcher(this, "multistore", bundle, "");
        finish();
    }

    private void addUser() {
        String mobile = getIntent().getStringExtra("phone");
        // The password is trimmed before its length is checked, so "  abc123  " counts as six
        // characters.
        String password = inputPassword.getContent().trim();
        String smsCode = getIntent().getStringExtra("sms_code");
        // Phone and code problems close the screen because the user cannot correct those values
        // here.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(CustomApplication.getInstance(), R.string.login_error_phone, Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }
        if (!StrUtils.checkPhone(mobile)) {
            Toast.makeText(CustomApplication.getInstance(), R.string.login_error_mobile_format, Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(CustomApplication.getInstance(), R.string.login_error_verify, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(CustomApplication.getInstance(), "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            int passwordCount = password.length();

            // Accepted passwords have 6 to 20 characters inclusive. For example, 5 characters
            // triggers the first message, 21 characters the second, and 12 characters reaches the
            // request.
            if (passwordCount < 6) {
                Toast.makeText(CustomApplication.getInstance(), "密码至少包含6个字符", Toast.LENGTH_SHORT).show();
            } else if (passwordCount > 20 || passwordCount < 6) {
                Toast.makeText(CustomApplication.getInstance(), "密码长度保持在6-20个字符之间", Toast.LENGTH_SHORT)
                        .show();
            } else {
                LoginFormRequest mRequest = new LoginFormRequest();
                mRequest.setMobile(mobile);
                mRequest.setSmsCode(smsCode);
                // Only the password is encrypted, by RSAUtils. The mobile number and SMS code are
                // set as they are.
                mRequest.setPassword(RSAUtils.getEncryptPwd(password));
                showLoadingDialog();
                String URL = AppConfig.SSO_URL + "reg/m/adduser";
                GsonRequest<LoginSSOFormResponse> stringRequest = new GsonRequest<LoginSSOFormResponse>(URL,
                        mRequest, LoginSSOFormResponse.class,
                        new Response.Listener<LoginSSOFormResponse>() {
                            @Override
                            public void onResponse(LoginSSOFormResponse response) {
                                dismissLoadingDialog();
                                // On success the code records an analytics event, stores the
                                // session id, shows a toast and then opens the store page.
                                if (response != null && response.getStatus() > 0) {
                                    MobclickAgent.onEvent(mContext, "register");
                                    AppConfig.setSessionId(response.sessionId);
                                    Toast.makeText(CustomApplication.getInstance(), R.string.login_register_success, Toast.LENGTH_SHORT).show();
                                    gotoStorePage();
                                } else if (response != null) {
                                    // Rejections show the server's message text as it is, with no
                                    // prefix.
                                    Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        // The full error is logged before the generic network message is shown.
                        L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
                        Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                    }
                });
                startRequest(stringRequest);
            }
        }
    }

}
