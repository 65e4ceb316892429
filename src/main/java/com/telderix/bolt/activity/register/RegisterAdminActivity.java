/*
 * Runs the phone-number registration screen: it checks whether a number is free, requests a
 * verification code, validates the form and submits the new account. Tapping the verify control or
 * the voice-code button calls checkoutMobile, which asks the server about the number and only on a
 * positive status continues to actionVerifyCode and then sendVerifyCodeV2. That request starts the
 * countdown on inputVerify, and its onTick callback can reveal mCallLayout. The register button
 * runs addUser, which hands a server reply to CustomApplication.proceedEnterFirstPage and, in its
 * enter callback, opens either a pad web page or a LoginLogic store check. The application's
 * custom flag hides the slogan, the network entry, the divider and the protocol row.
 */
package com.telderix.bolt.activity.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.activity.LoginLogic;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.request.LoginFormRequest;
import com.telderix.bolt.domain.request.LoginSSOFormResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.MD5Util;
import com.telderix.bolt.network.RSAUtils;
import com.telderix.bolt.pad.PadWebViewActivity;
import com.telderix.bolt.util.AppUtils;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.StrUtils;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.viewController.webview.WebViewActivity;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonInputPassword;
import com.telderix.bolt.widget.CommonInputVerify;

public class RegisterAdminActivity extends BaseActivity {
    @BindView(R.id.input_phone)
    CommonInputAccount inputPhone;
    @BindView(R.id.input_verify)
    CommonInputVerify inputVerify;

    @BindView(R.id.input_password)
    CommonInputPassword inputPassword;

    @BindView(R.id.btn_register)
    Button btnRegister;

    @BindView(R.id.btn_enter_net)
    TextView netView;

    @BindView(R.id.vertical_line)
    TextView verticalLine;

    @BindView(R.id.lv_protocol)
    LinearLayout lvProtocol;

    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.slogan)
    TextView mSlogan;

    /**
     * Stays hidden until the countdown on inputVerify drops below 30 while no code has been typed.
     */
    @BindView(R.id.call)
    LinearLayout mCallLayout;
    /**
     * Created only after a successful registration in a non-PAD project, and kept in a field so it
     * outlives the callback that builds it.
     */
    private LoginLogic mLoginLogic;

    private final String protocol = "http://login.shop.example/reg/m/agreement";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initView and checkCustom, since both use the bound view fields.
        ButterKnife.bind(this);
        initView();
        checkCustom();
    }

    private void checkCustom() {
        if(CustomApplication.getInstance().isCustomFlag()){
            mSlogan.setVisibility(View.GONE);
        }
    }

    private void initView(){
        //设置手机号键盘
        inputPhone.getInput().setInputType(InputType.TYPE_CLASS_NUMBER);

        //获取验证码点击
        inputVerify.setOnVerifyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null type reaches the send request as its type, so the voice-code dialog is
                // not shown on success.
                checkoutMobile(null);
            }
        });

        inputVerify.setOnTickListener(new CommonInputVerify.OnTickListener() {
            @Override
            public void onTick(int millisUntilFinished) {
                // The value passed by CommonInputVerify is compared with 30 as given; the call
                // layout is revealed only while the code field is still empty.
                if(millisUntilFinished < 30 && TextUtils.isEmpty(inputVerify.getContent())){
                    mCallLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        /**
         * 定制版隐藏内容
         */
        if(CustomApplication.getInstance().isCustomFlag()){
            netView.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
            lvProtocol.setVisibility(View.GONE);
        }
    }

    //发送手机验证码
    private void sendVerifyCode(String phone, final String type) {
        // This variant posts to reg/m/send without the device id, timestamp and signature that
        // sendVerifyCodeV2 adds.
        LoginFormRequest requestBody = new LoginFormRequest();
        requestBody.setMobile(RSAUtils.getEncryptPwd(phone) + StrUtils.getRandomString(6));
        requestBody.setType(type);

        showLoadingDialog();
        GsonRequest request = new GsonRequest<BaseResponse>(AppConfig.SSO_URL + "reg/m/send", requestBody, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp) {
                        dismissLoadingDialog();
                        if (resp != null && resp.getStatus() > 0) {
                            inputVerify.startSendSuccess();
                            if(type != null && type.equals("voice")) {
                                showAlertDialog();
                            }
                        }else {
                            inputVerify.reset();
                            if (resp!=null)
                                Toast.makeText(CustomApplication.getInstance(),resp.getMessage(), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(CustomApplication.getInstance(),R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
                Toast.makeText(CustomApplication.getInstance(),R.string.login_err_poor_network,Toast.LENGTH_SHORT).show();
                inputVerify.reset();
            }
        }
        );
        startRequest(request);
    }

    //发送手机验证码
    private void sendVerifyCodeV2(String phone, final String type) {
        LoginFormRequest requestBody = new LoginFormRequest();
        // The mobile field carries the RSA-encrypted phone number followed by six random
        // characters from StrUtils, not the plain number.
        requestBody.setMobile(RSAUtils.getEncryptPwd(phone) + StrUtils.getRandomString(6));
        requestBody.setType(type);


        //添加时间戳,及deviceId
        String date = String.valueOf(System.currentTimeMillis());
        String deviceId = AppUtils.getUniqueId(this);
        requestBody.setDeviceId(deviceId);
        requestBody.setTimestamp(date);

        //去date时间戳的前4位紧接在deviceId后面,再md5加密
        String deviceSign = date.substring(4);
        deviceSign = deviceId + deviceSign;
        deviceSign = MD5Util.md5Hex(deviceSign);

        requestBody.setDeviceSign(deviceSign);

        // Each listener below dismisses this loading dialog before acting on the result.
        showLoadingDialog();
        GsonRequest request = new GsonRequest<BaseResponse>(AppConfig.SSO_URL + "reg/m/v2/send", requestBody, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp) {
                        dismissLoadingDialog();
                        // A positive status counts as sent. The countdown moves to its success
                        // state, and only the "voice" type also shows the explanatory dialog.
                        if (resp != null && resp.getStatus() > 0) {
                            inputVerify.startSendSuccess();
                            if(type != null && type.equals("voice")) {
                                showAlertDialog();
                            }
                        }else {
                            // Resetting lets the user request a code again. The server's message
                            // is shown when a reply exists, and the poor-network text when the
                            // reply is null.
                            inputVerify.reset();
                            if (resp!=null)
                                Toast.makeText(CustomApplication.getInstance(),resp.getMessage(), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(CustomApplication.getInstance(),R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
                Toast.makeText(CustomApplication.getInstance(),R.string.login_err_poor_network,Toast.LENGTH_SHORT).show();
                inputVerify.reset();
            }
        }
        );
        startRequest(request);
    }

    /**
     * Informational only: the single button just dismisses it, and the empty title leaves only the
     * message.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(R.string.ver_code_message)
                .setCancelable(true)
                .setPositiveButton(R.string.i_see, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Checks run in order: phone present, phone format, code present, password present, then
     * password length. The first failure shows a toast and returns without sending anything.
     */
    private void addUser(){
        final String phone = inputPhone.getContent().trim();
        final String verify = inputVerify.getContent().trim();
        // All three inputs are trimmed, so spaces around the password do not count toward its
        // length.
        final String password = inputPassword.getContent().trim();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(CustomApplication.getInstance(), R.string.login_error_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StrUtils.checkPhone(phone)) {
            Toast.makeText(CustomApplication.getInstance(), R.string.login_error_mobile_format, Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(verify)) {
            Toast.makeText(CustomApplication.getInstance(), R.string.login_error_verify, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(CustomApplication.getInstance(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Lengths below 6 are caught by the first check with its own message, so the second check
        // in practice rejects only lengths above 20. A 6 to 20 character password passes both.
        int len = password.length();
        if(len < 6){
            Toast.makeText(CustomApplication.getInstance(), "密码至少包含6个字符", Toast.LENGTH_SHORT).show();
            return;
        }

        if(len > 20 || len < 6){
            Toast.makeText(CustomApplication.getInstance(), "密码长度保持在6-20个字符之间", Toast.LENGTH_SHORT).show();
            return;
        }

        LoginFormRequest requestBody = new LoginFormRequest();
        // Phone and SMS code are sent as typed, while the password is RSA-encrypted.
        requestBody.setMobile(phone);
        requestBody.setSmsCode(verify);
        requestBody.setPassword(RSAUtils.getEncryptPwd(password));

        if (CustomApplication.getInstance().isCustomFlag()) {
            requestBody.setSource("RegDisClient");
        }
        // This check runs after the custom-flag one, so for these two project ids RegShopClient
        // replaces RegDisClient.
        if ( (CustomApplication.getInstance().getProjectId() == Constant.APPID.YUNSHOUYIN)
                || (CustomApplication.getInstance().getProjectId() == Constant.APPID.YUNXIAODIAN)) {
            requestBody.setSource("RegShopClient");
        }

        //广点通区分
        String channel = CustomApplication.getInstance().getChannel();
        if ("guangdiantong".equals(channel)) {
            requestBody.setQmutmExt("telderix_app_gdt");
        } else if ("txxw".equals(channel)) {
            requestBody.setQmutmExt("telderix_app_txxw");
        } else if ("qq".equals(channel)) {
            requestBody.setQmutmExt("telderix_app_qq");
        } else if ("qqllq".equals(channel)) {
            requestBody.setQmutmExt("telderix_app_qqllq");
        }

        showLoadingDialog();
        GsonRequest request = new GsonRequest<LoginSSOFormResponse>(AppConfig.SSO_URL + "reg/m/adduser", requestBody, LoginSSOFormResponse.class,
                new Response.Listener<LoginSSOFormResponse>() {
                    @Override
                    public void onResponse(LoginSSOFormResponse resp) {

                        // The success path does not dismiss the loading dialog itself. It passes
                        // the reply, the phone and an empty string to CustomApplication, whose
                        // callback decides what opens next.
                        CustomApplication.proceedEnterFirstPage(resp, phone, "", RegisterAdminActivity.this, new CustomApplication.LoginOrRegisterEnter() {
                            @Override
                            public void onEnter(LoginSSOFormResponse response) {

                                // A PAD project opens the shop page in PadWebViewActivity and
                                // finishes this screen. Other projects keep this screen open while
                                // LoginLogic checks the store list.
                                if (CustomApplication.getInstance().getProjectId() == Constant.APPID.PAD) {
                                    Intent intent = new Intent(CustomApplication.getInstance(), PadWebViewActivity.class);
                                    intent.putExtra("intent_url", AppConfig.PC_SHOP_URL);
                                    startActivity(intent);

                                    finish();
                                } else {
                                    mLoginLogic = new LoginLogic(RegisterAdminActivity.this, phone);
                                    mLoginLogic.checkStoreList();
                                }
                            }
                        });

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only transport errors land here; no account is created and the form keeps its
                // contents.
                dismissLoadingDialog();
                L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
                Toast.makeText(mContext,R.string.login_err_poor_network,Toast.LENGTH_SHORT).show();
            }
        }
        );
        startRequest(request);
    }

    @Override
    @OnClick({R.id.btn_protocol, R.id.btn_login_back, R.id.btn_register, R.id.btn_call_verify, R.id.btn_enter_net})
    public void onClick(View view) {
        // Receives clicks for the five ids bound with @OnClick.
        switch (view.getId()){

            //btn enter net
            case R.id.btn_enter_net:
                // Opens WebViewActivity with a fixed intent_url.
                Intent intent = new Intent(mContext,WebViewActivity.class);
                intent.putExtra("intent_url", "https://m.shop.example?loginFrom=app");
                mContext.startActivity(intent);
                break;

            case R.id.btn_register:
                addUser();
                break;
            case R.id.btn_call_verify:
                // Ignored while the countdown is running, so a second code cannot be requested
                // mid-countdown.
                if(!inputVerify.isRun())
                    checkoutMobile("voice");
                break;
            case R.id.btn_protocol:
                // Navigation is delegated to Dispatcher by the "regprotocol" key.
                Dispatcher.getInstance().dispatcher(mContext,"regprotocol");


                break;
            case R.id.btn_login_back:
                finish();
                break;
        }
    }


    /**
     * Only checks that the phone is non-empty; the format is checked later in actionVerifyCode,
     * after the server has answered.
     */
    private void checkoutMobile(final String voice) {
        final String phone = inputPhone.getContent().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(CustomApplication.getInstance(), R.string.reset_password_phone_format_err, Toast.LENGTH_SHORT).show();
            return;
        }
        // The availability check is a GET with the phone in the query string and an empty
        // BaseRequest as body.
        final String path  = "reg/check/mobile" + "?mobile=" + phone.trim();

        showLoadingDialog();
        GsonRequest request = new GsonRequest<>(Request.Method.GET ,AppConfig.SSO_URL + path,new BaseRequest(), BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp) {
                        dismissLoadingDialog();
                        // A positive status means the number is free, so code sending goes ahead.
                        // Any other status, or a null reply, is treated as an existing account.
                        if (resp != null && resp.getStatus() > 0) {
                            actionVerifyCode(voice);
                        }else {
                            showAlreadyHaveDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
               Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
            }
        }
        );
        startRequest(request,true);
    }

    /**
     * Both buttons dismiss the dialog, but only "直接登录" also finishes this registration screen.
     */
    private void showAlreadyHaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("账号已存在")
                .setMessage("该手机号已经注册过，是否直接登录？")
                .setCancelable(true);
        builder.setPositiveButton("直接登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RegisterAdminActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Re-reads the phone field rather than reusing the value checked by checkoutMobile. The voice
     * argument passes straight through as the request type.
     */
    public void actionVerifyCode(String voice){
        String phone = inputPhone.getContent().trim();
        if(StrUtils.checkPhone(phone)) {
            // The countdown starts before the request is sent; the failure paths in
            // sendVerifyCodeV2 reset it.
            inputVerify.startSend();
            sendVerifyCodeV2(phone, voice);
        }else
            Toast.makeText(CustomApplication.getInstance(),R.string.login_number_input_hint,Toast.LENGTH_SHORT).show();
    }
}
