/*
 * Finishes registering an account for a user whose third-party profile arrives in the
 * "WeChartUserInfo" intent extra, by collecting a mobile number, an SMS code and a password.
 * onCreate binds the views, sets up the verify-code button and, when the extra is present, shows
 * the user's avatar and nickname in a floating tip. The verify button checks the number and posts
 * it to the SSO "reg/m/send" endpoint. The complete button checks all three fields and posts them,
 * with the profile's unionid, to "reg/m/adduser". A positive status on that call stores the
 * session id, routes to the multistore screen and finishes this one.
 */
package com.telderix.bolt.activity.register.wechart;

import android.content.Intent;
import android.os.Bundle;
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
import com.telderix.bolt.activity.register.wechart.net.ToCompleteAccountRequest;
import com.telderix.bolt.activity.register.wechart.net.UserInfoResponse;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.request.LoginFormRequest;
import com.telderix.bolt.domain.request.LoginSSOFormResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.RSAUtils;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.StrUtils;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonInputPassword;
import com.telderix.bolt.widget.CommonInputVerify;
import com.telderix.bolt.widget.FloatMessageTipView;

/**
 * 走到完待信息页面
 */
public class ToCompleteInfoActivity extends BaseActivity {
    @BindView(R.id.input_account)
    CommonInputAccount inputAccount;
    @BindView(R.id.input_verify)
    CommonInputVerify inputVerify;
    @BindView(R.id.input_password)
    CommonInputPassword inputPassword;
    @BindView(R.id.floatMessage)
    FloatMessageTipView floatMessage;
    /**
     * Profile read from the intent extra in onCreate. Its unionid becomes the openId that
     * toCompleteInfo sends.
     */
    private UserInfoResponse mUserInfoResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_complete_info);
        ButterKnife.bind(this);
        initView();
        // Before the nickname is formatted into the more_safe_then_bind string, it goes through
        // StrUtils.isoToUtf8. The floating tip shows that text beside the head image URL.
        if (getIntent().hasExtra("WeChartUserInfo")) {
            mUserInfoResponse = (UserInfoResponse) getIntent().getSerializableExtra("WeChartUserInfo");
            floatMessage.setVisibility(View.VISIBLE);
            floatMessage.addMessage(this, mUserInfoResponse.getHeadimgurl(),
                    String.format(getString(R.string.more_safe_then_bind),
                            StrUtils.isoToUtf8(mUserInfoResponse.getNickname())));
        }
    }

    private void initView() {
        // Limits the account field to digits because it holds a mobile number.
        inputAccount.getInput().setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        inputVerify.setOnVerifyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked before startSend, so an invalid entry shows a hint and
                // leaves the verify widget unchanged. sendVerifyCode is then called with a null
                // type.
                final String mobile = inputAccount.getContent().trim();
                if (!StrUtils.checkPhone(mobile)) {
                    Toast.makeText(mContext, R.string.login_number_input_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                inputVerify.startSend();
                sendVerifyCode(mobile, null);
            }
        });
    }


    /**
     * Sends the SMS code request. The mobile is RSA-encrypted by RSAUtils, then six characters
     * from StrUtils.getRandomString(6) are appended, so the server gets the ciphertext plus that
     * suffix.
     */
    private void sendVerifyCode(final String mobile, final String type) {
        LoginFormRequest requestBody = new LoginFormRequest();
        String encryptMobile = RSAUtils.getEncryptPwd(mobile) + StrUtils.getRandomString(6);
        requestBody.setMobile(encryptMobile);
        requestBody.setType(type);
        showLoadingDialog();
        GsonRequest<BaseResponse> mGsonRequest = new GsonRequest<BaseResponse>(
                AppConfig.SSO_URL + "reg/m/send",
                requestBody,
                BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp) {
                        dismissLoadingDialog();
                        // A reply counts as sent only when it is non-null with a status above
                        // zero. Anything else resets the verify widget so the user can ask again,
                        // and shows the server message, or the poor-network string when the body
                        // is null.
                        if (null == resp || resp.getStatus() <= 0) {
                            inputVerify.reset();
                            if (null != resp) {
                                Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            inputVerify.startSendSuccess();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or parse failures also reset the widget, after logging the
                        // error's string, message, cause and localized message.
                        dismissLoadingDialog();
                        L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
                        Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                        inputVerify.reset();
                    }
                }
        );
        startRequest(mGsonRequest);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * ButterKnife routes the three buttons here. btn_to_bind opens BindAccountActivity without
     * finishing this screen, and btn_protocol asks Dispatcher for the "regprotocol" route.
     */
    @OnClick({R.id.btn_to_bind, R.id.btn_complete, R.id.btn_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_to_bind:
                startActivity(new Intent(this, BindAccountActivity.class));
                break;
            case R.id.btn_complete:
                toCompleteAccount();
                break;
            case R.id.btn_protocol:
                Dispatcher.getInstance().dispatcher(mContext, "regprotocol");
                break;
        }
    }

    private void toCompleteAccount() {
        String mobile = inputAccount.getContent().trim();
        String smsCode = inputVerify.getContent().trim();
        String password = inputPassword.getContent().trim();
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // mobile, bad format, empty SMS code, empty password, then StrUtils.checkPassword. Only
        // the password is RSA-encrypted before sending; the mobile and code go as typed, trimmed.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(mContext, R.string.login_error_phone, Toast.LENGTH_SHORT).show();
        } else if (!StrUtils.checkPhone(mobile)) {
            Toast.makeText(mContext, R.string.login_error_mobile_format, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(mContext, R.string.login_error_verify, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(mContext, R.string.login_password_hint_nickname, Toast.LENGTH_SHORT).show();
        } else if (!StrUtils.checkPassword(password)) {
            Toast.makeText(mContext, R.string.pwd_length_6_20, Toast.LENGTH_SHORT).show();
        } else {
            toCompleteInfo(mobile, RSAUtils.getEncryptPwd(password), smsCode);
        }
    }

    private void toCompleteInfo(String mobile, String password, String smsCode) {
        ToCompleteAccountRequest requestBody = new ToCompleteAccountRequest();
        requestBody.setOpenId(mUserInfoResponse.getUnionid());
        requestBody.setPassword(password);
        requestBody.setMobile(mobile);
        requestBody.setSmsCode(smsCode);
        // This completion call always sends type "6", whereas the code request sends a null type.
        requestBody.setType("6");
        GsonRequest<LoginSSOFormResponse> mGsonRequest = new GsonRequest<>(
                AppConfig.SSO_URL + "reg/m/adduser",
                requestBody,
                LoginSSOFormResponse.class,
                new Response.Listener<LoginSSOFormResponse>() {
                    @Override
                    public void onResponse(LoginSSOFormResponse resp) {
                        dismissLoadingDialog();
                        // A non-positive status with a body shows the server message as a long
                        // toast. On success, resp.sessionId is stored in AppConfig before the
                        // dispatch to the next screen.
                        if (null == resp || resp.getStatus() <= 0) {
                            if (null != resp) {
                                Toast.makeText(getApplicationContext(), "" + resp.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            AppConfig.setSessionId(resp.sessionId);
                            Toast.makeText(mContext, R.string.login_register_success, Toast.LENGTH_SHORT).show();
                            enterChooseStoreActivity(null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
                        Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                    }
                }
        );
        showLoadingDialog();
        startRequest(mGsonRequest);
    }

    /**
     * Routes through Dispatcher to "multistore" with the given bundle (null here) and an empty
     * last argument. It then finishes, which removes this form from the back stack.
     */
    private void enterChooseStoreActivity(Bundle bundle) {
        Dispatcher.getInstance().dispatcher(this, "multistore", bundle, "");
        finish();
    }
}
