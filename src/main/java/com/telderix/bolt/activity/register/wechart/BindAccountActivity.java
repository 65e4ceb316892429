/*
 * Lets a user who arrives with a profile in the "WeChartUserInfo" extra link it to an existing
 * account by phone number and password, or move on to fill in a new profile. onCreate reads the
 * profile and shows its avatar and nickname in a floating message. The bind button validates the
 * input, encrypts the password and posts it with the profile's union id to the SSO bind endpoint.
 * On success the shared CustomApplication login handling runs, after which pad builds open the
 * shop web page and other builds check the store list through LoginLogic.
 */
package com.telderix.bolt.activity.register.wechart;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.activity.ForgetActivity;
import com.telderix.bolt.activity.LoginLogic;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.activity.register.wechart.net.BindAccountRequest;
import com.telderix.bolt.activity.register.wechart.net.UserInfoResponse;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.request.LoginSSOFormResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.RSAUtils;
import com.telderix.bolt.pad.PadWebViewActivity;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.StrUtils;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonInputPassword;
import com.telderix.bolt.widget.FloatMessageTipView;

public class BindAccountActivity extends BaseActivity {
    @BindView(R.id.input_phone)
    CommonInputAccount inputPhone;
    @BindView(R.id.input_password)
    CommonInputPassword inputPassword;
    @BindView(R.id.floatMessage)
    FloatMessageTipView floatMessage;
    private LoginLogic mLoginLogic;
    /**
     * Set only when the intent carries the "WeChartUserInfo" extra; the bind request, the
     * complete-info button and enterMainActivityWithAnim all read it.
     */
    private UserInfoResponse mUserInfoResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        // Binding must come before initView, which reads inputPhone.
        ButterKnife.bind(this);
        initView();
        if (getIntent().hasExtra("WeChartUserInfo")) {
            mUserInfoResponse = (UserInfoResponse) getIntent().getSerializableExtra("WeChartUserInfo");

            floatMessage.setVisibility(View.VISIBLE);
            // An empty avatar address is replaced with a fixed default image address, so the
            // floating message has an image to load.
            if (TextUtils.isEmpty(mUserInfoResponse.getHeadimgurl())) {
                mUserInfoResponse.setHeadimgurl("http://img.example/avatar/avatar-default.png");
            }
            // StrUtils.isoToUtf8 converts the nickname before it is inserted into the
            // more_safe_then_bind format string.
            floatMessage.addMessage(BindAccountActivity.this, mUserInfoResponse.getHeadimgurl(), String.format(getString(R.string.more_safe_then_bind), StrUtils.isoToUtf8(mUserInfoResponse.getNickname())));
        }
    }

    private void initView() {
        inputPhone.getInput().setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.btn_forget, R.id.btn_bind, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget:
                startActivity(new Intent(BindAccountActivity.this, ForgetActivity.class).putExtra("isEmp", false));
                break;
            case R.id.btn_bind:
                bindAccount();
                break;
            case R.id.btn_complete:
                Intent intent = new Intent(BindAccountActivity.this, ToCompleteInfoActivity.class);
                // The profile is forwarded under the same extra key, so the next screen can read
                // it the same way this one does.
                intent.putExtra("WeChartUserInfo", mUserInfoResponse);
                startActivity(intent);
                break;
        }
    }

    private void bindAccount() {
        // Inputs are trimmed, then checked in order: empty phone, phone format, empty password,
        // then length. The first failure shows its toast and nothing is sent.
        String phone = inputPhone.getContent().trim();
        String password = inputPassword.getContent().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplicationContext(), R.string.login_error_phone, Toast.LENGTH_SHORT).show();
        } else if (!StrUtils.checkPhone(phone)) {
            Toast.makeText(getApplicationContext(), R.string.login_error_mobile_format, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), R.string.login_password_hint_nickname, Toast.LENGTH_SHORT).show();
        } else {
            int length = password.length();
            // The bounds are inclusive and counted after trimming. "  abc123 " becomes "abc123",
            // which has 6 characters and passes, while "abc12" fails.
            if (length > 20 || length < 6) {
                Toast.makeText(getApplicationContext(), R.string.pwd_length_6_20, Toast.LENGTH_SHORT).show();
            } else {
                // The trimmed phone number is passed as the nickName argument, and the password is
                // sent only in its RSAUtils-encrypted form.
                bindAccount(phone, RSAUtils.getEncryptPwd(password));
            }
        }
    }


    private void bindAccount(String nickName, String pwd) {
        BindAccountRequest body = new BindAccountRequest();
        // The request's open id is taken from the profile's union id.
        body.setOpenId(mUserInfoResponse.getUnionid());
        body.setPassword(pwd);
        body.setNickname(nickName);
        GsonRequest request = new GsonRequest<>(AppConfig.SSO_URL + "appLogin/bindaccount", body, LoginSSOFormResponse.class,
                new Response.Listener<LoginSSOFormResponse>() {
                    @Override
                    public void onResponse(LoginSSOFormResponse loginFormResponse) {
                        dismissLoadingDialog();
                        // Success needs a non-null response, a positive status and non-null data.
                        // Otherwise the server's message is shown if there is one, or else a
                        // generic network error.
                        if (loginFormResponse != null && loginFormResponse.getStatus() > 0 && loginFormResponse.getData() != null) {
                            final String account = loginFormResponse.getData().getAdminName();
                            // The admin name from the response is passed as both account
                            // arguments, and the onEnter callback decides where to go next.
                            CustomApplication.proceedEnterFirstPage(loginFormResponse, account, account, BindAccountActivity.this, new CustomApplication.LoginOrRegisterEnter() {
                                @Override
                                public void onEnter(LoginSSOFormResponse result) {
                                    // Pad builds open the shop page in a web view and close this
                                    // screen. Other builds hand the account to LoginLogic to check
                                    // its stores and leave this activity open.
                                    if (CustomApplication.getInstance().getProjectId() == Constant.APPID.PAD) {
                                        Intent intent = new Intent(CustomApplication.getInstance(), PadWebViewActivity.class);
                                        intent.putExtra("intent_url", AppConfig.PC_SHOP_URL);
                                        BindAccountActivity.this.startActivity(intent);
                                        finish();
                                    } else {
                                        mLoginLogic = new LoginLogic(BindAccountActivity.this, account);
                                        mLoginLogic.checkStoreList();
                                    }
                                }
                            });
                        } else if (loginFormResponse != null && !TextUtils.isEmpty(loginFormResponse.getMessage())) {
                            Toast.makeText(getApplicationContext(), loginFormResponse.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                // Logs the error's string form, message, cause and localized message on separate
                // lines, then shows the generic toast.
                L.e(volleyError.toString() + "\n" + volleyError.getMessage() + "\n" + volleyError.getCause() + "\n" + volleyError.getLocalizedMessage());
                Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
            }
        });
        // The dialog is shown before the request is queued, and each listener dismisses it first.
        showLoadingDialog();
        startRequest(request);
    }

    private void enterChooseStoreActivity(Bundle bundle) {
        // Passes the bundle to the dispatcher under the "multistore" key, then closes this screen.
        Dispatcher.getInstance().dispatcher(this, "multistore", bundle, "");
        finish();
    }

    /**
     * 启动主页
     */
    private void enterMainActivityWithAnim() {
        Intent intent = new Intent(getApplicationContext(), RootActivity.class);
        // The profile is forwarded only when this screen received one.
        if (mUserInfoResponse != null) {
            intent.putExtra("WeChartUserInfo", mUserInfoResponse);
        }
        startActivity(intent);
        // Passing zero for both animations switches to the root activity with no transition.
        overridePendingTransition(0, 0);
        finish();
    }

}
