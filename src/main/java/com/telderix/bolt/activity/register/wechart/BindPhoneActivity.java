/*
 * Links an account to a phone number in one of two modes, admin or employee; employee mode shows
 * an extra field for the parent account. The verify-code button validates the inputs and posts
 * them to the SSO "bind/send" endpoint, and only a successful send enables the bind button.
 * Binding validates the inputs again, posts the verify code to "bind/check" and, on success, opens
 * LoginPadActivity. isBinding blocks a second bind while one is in flight; both response listeners
 * and onResume clear it. The phone number is sent encrypted with RSAUtils, followed by the result
 * of StrUtils.getRandomString(6).
 */
package com.telderix.bolt.activity.register.wechart;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.activity.LoginPadActivity;
import com.telderix.bolt.activity.register.wechart.net.BindPhoneRequest;
import com.telderix.bolt.activity.register.wechart.net.QuickLoginResponse;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.request.LoginFormRequest;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.RSAUtils;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.StrUtils;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonInputPassword;
import com.telderix.bolt.widget.CommonInputVerify;
import com.telderix.bolt.widget.FloatMessageTipView;

/**
 * 微信绑定，更换绑定手机
 */

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.btn_mode)
    TextView btnMode;
    @BindView(R.id.input_phone)
    CommonInputAccount inputPhone;
    @BindView(R.id.input_father_account)
    CommonInputAccount inputFatherAccount;
    @BindView(R.id.input_password)
    CommonInputPassword inputPassword;
    @BindView(R.id.floatMessage)
    FloatMessageTipView floatMessage;
    @BindView(R.id.input_account)
    CommonInputAccount inputAccount;
    @BindView(R.id.input_verify)
    CommonInputVerify inputVerify;
    @BindView(R.id.btn_bind)
    Button btnBind;
    /**
     * True from just before a bind request is queued until either of its listeners runs.
     */
    private boolean isBinding = false;

    /**
     * Drives only the mode button's label and the parent-account field's visibility. The send and
     * bind paths tell the modes apart by that visibility.
     */
    private BindType mBindType = BindType.ADMIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Stays disabled until a code send succeeds, which is the only place in this class that
        // enables it.
        btnBind.setEnabled(false);

        inputPhone.getInput().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The verify field's own button starts validation and the code request.
        inputVerify.setOnVerifyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSendCode();
            }
        });
    }


    @OnClick({R.id.btn_bind, R.id.btn_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                toBind();
                break;
            case R.id.btn_mode:
                // Each tap flips between the two modes.
                switch (mBindType) {
                    case ADMIN:
                        changeToEmp();
                        break;
                    case EMP:
                        changeToAdmin();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void changeToAdmin() {
        // The button shows the label of the mode it will switch to, so in admin mode it offers the
        // employee title.
        btnMode.setText(getString(R.string.login_emp_title));
        inputFatherAccount.setVisibility(View.GONE);
        mBindType = BindType.ADMIN;
    }

    private void changeToEmp() {
        btnMode.setText(getString(R.string.login_admin_title));
        inputFatherAccount.setVisibility(View.VISIBLE);
        mBindType = BindType.EMP;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag when the user returns to this screen, for example after a successful
        // bind opened LoginPadActivity, so a new attempt is not blocked.
        isBinding = false;
    }

    private void toSendCode() {
        String phone = inputPhone.getContent().trim();
        String password = inputPassword.getContent().trim();
        String loginId = inputAccount.getContent().trim();
        // Stays null in admin mode, because the hidden parent-account field is never read.
        String subNickName = null;
        if (inputFatherAccount.getVisibility() == View.VISIBLE) {
            subNickName = inputFatherAccount.getContent().trim();
            if (TextUtils.isEmpty(subNickName)) {
                Toast.makeText(getApplicationContext(), R.string.login_error_input_account_admin, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The all-digits check on the account runs before its empty check, and all of these run
        // after the parent-account check. The first failing check shows its toast and stops.
        if (StrUtils.isDigital(loginId)) {
            Toast.makeText(getApplicationContext(), R.string.register_account_error, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(loginId)) {
            Toast.makeText(getApplicationContext(), R.string.login_error_input_account, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplicationContext(), R.string.login_error_phone, Toast.LENGTH_SHORT).show();
        } else if (!StrUtils.checkPhone(phone)) {
            Toast.makeText(getApplicationContext(), R.string.login_error_mobile_format, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), R.string.login_password_hint_nickname, Toast.LENGTH_SHORT).show();
        } else if (!StrUtils.checkPassword(password)) {
            Toast.makeText(getApplicationContext(), R.string.pwd_length_6_20, Toast.LENGTH_SHORT).show();
        } else {
            // The argument order depends on the mode. In admin mode the account is sent as
            // nickname and subNickname is null. In employee mode with account "clerk" and parent
            // "shop", nickname is "shop" and subNickname is "clerk".
            if (TextUtils.isEmpty(subNickName)) {
                // The password and the phone are encrypted separately. The encrypted phone gets
                // six more characters from StrUtils.getRandomString appended before it goes into
                // the mobile field.
                sendVerifyCode(subNickName, loginId, RSAUtils.getEncryptPwd(password),
                        RSAUtils.getEncryptPwd(phone) + StrUtils.getRandomString(6));
            } else {
                sendVerifyCode(loginId, subNickName, RSAUtils.getEncryptPwd(password),
                        RSAUtils.getEncryptPwd(phone) + StrUtils.getRandomString(6));
            }
        }
    }

    private void sendVerifyCode(final String subNickName, final String nickName, String pwd, String mobile) {
        LoginFormRequest body = new LoginFormRequest();
        body.setNickname(nickName);
        body.setPassword(pwd);
        body.setMobile(mobile);
        body.setSubNickname(subNickName);
        // The dialog is shown before the request is built, and both listeners dismiss it.
        showLoadingDialog();
        GsonRequest requestObtainSMS = new GsonRequest<>(AppConfig.SSO_URL + "bind/send",
                body, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        dismissLoadingDialog();
                        if (response != null && response.getStatus() > 0) {
                            // A successful send enables binding and puts the verify field into its
                            // send-success state.
                            btnBind.setEnabled(true);
                            inputVerify.startSendSuccess();
                        } else {
                            // On failure the verify field is reset so the user can ask for a code
                            // again. The server's message is shown when a response arrived.
                            inputVerify.reset();
                            if (response != null) {
                                Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoadingDialog();
                        L.e(volleyError.toString() + "\n" + volleyError.getMessage() + "\n" + volleyError.getCause() + "\n" + volleyError.getLocalizedMessage());
                        Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                        inputVerify.reset();
                    }
                });
        startRequest(requestObtainSMS);
    }

    private void toBind() {
        // A tap during an in-flight bind only shows the loading text.
        if (isBinding) {
            Toast.makeText(getApplicationContext(), R.string.dialog_common_loading, Toast.LENGTH_SHORT).show();
        } else {
            String phone = inputPhone.getContent().trim();
            // Unlike the send path, binding reads the verify code and neither reads nor checks the
            // password.
            String verifyCode = inputVerify.getContent().trim();
            String loginId = inputAccount.getContent().trim();
            String subNickName = null;
            if (inputFatherAccount.getVisibility() == View.VISIBLE) {
                subNickName = inputFatherAccount.getContent().trim();
                if (TextUtils.isEmpty(subNickName)) {
                    Toast.makeText(getApplicationContext(), R.string.login_error_input_account_admin, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Same order as in toSendCode, with the password checks replaced by an empty
            // verify-code check.
            if (StrUtils.isDigital(loginId)) {
                Toast.makeText(getApplicationContext(), R.string.register_account_error, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(loginId)) {
                Toast.makeText(getApplicationContext(), R.string.login_error_input_account, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getApplicationContext(), R.string.login_error_phone, Toast.LENGTH_SHORT).show();
            } else if (!StrUtils.checkPhone(phone)) {
                Toast.makeText(getApplicationContext(), R.string.login_error_mobile_format, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(verifyCode)) {
                Toast.makeText(getApplicationContext(), R.string.login_error_verify, Toast.LENGTH_SHORT).show();
            } else {
                // Same mode-dependent order as sendVerifyCode: in employee mode the account
                // becomes subNickname and the parent account becomes nickname.
                if (TextUtils.isEmpty(subNickName)) {
                    bindPhone(subNickName, loginId, RSAUtils.getEncryptPwd(phone) + StrUtils.getRandomString(6), verifyCode);
                } else {
                    bindPhone(loginId, subNickName, RSAUtils.getEncryptPwd(phone) + StrUtils.getRandomString(6), verifyCode);
                }
            }
        }
    }

    /**
     * The third argument is written as the mobile and the fourth as the captcha.
     */
    private void bindPhone(final String subNickName, String nickName, String pwd, String isOk) {
        BindPhoneRequest body = new BindPhoneRequest();
        body.setMobile(pwd);
        body.setCaptcha(isOk);
        body.setNickname(nickName);
        body.setSubNickname(subNickName);
        GsonRequest request = new GsonRequest<>(AppConfig.SSO_URL + "bind/check", body, QuickLoginResponse.class,
                new Response.Listener<QuickLoginResponse>() {
                    @Override
                    public void onResponse(QuickLoginResponse loginFormResponse) {
                        // Both listeners clear the flag first, so the guard in toBind opens again
                        // whatever the outcome.
                        isBinding = false;
                        dismissLoadingDialog();
                        // A positive status opens LoginPadActivity without finishing this screen.
                        // Otherwise the server's message is shown, or a generic network error if
                        // the message is empty.
                        if (loginFormResponse.getStatus() > 0) {
                            Toast.makeText(getApplicationContext(), R.string.bind_success, Toast.LENGTH_LONG).show();
                            startActivity(new Intent(BindPhoneActivity.this, LoginPadActivity.class));
                        } else if (!TextUtils.isEmpty(loginFormResponse.getMessage())) {
                            Toast.makeText(getApplicationContext(), loginFormResponse.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                isBinding = false;
                L.e(volleyError.toString() + "\n" + volleyError.getMessage() + "\n" + volleyError.getCause() + "\n" + volleyError.getLocalizedMessage());
                Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
            }
        });
        showLoadingDialog();
        // Set after the dialog appears and before the request is queued, so toBind turns away taps
        // until a listener runs.
        isBinding = true;
        startRequest(request);
    }


    /**
     * The two bind modes toggled by the mode button.
     */
    private enum BindType {
        ADMIN, EMP
    }
}
