/*
 * Sets a new password for the phone number passed in by the previous screen, then logs the user
 * out and returns to login. The intent extras phone and isEmp choose the account and pick between
 * two reset endpoints. Tapping OK validates both entries, encrypts the phone number and both
 * passwords with RSAUtils, and posts them. A positive status clears the stored session and opens a
 * fresh login task; any failure only shows a toast and keeps this screen open.
 */
package com.telderix.bolt.activity;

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
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.request.FindPwdRequest;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.RSAUtils;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.widget.CommonInputPassword;
import com.umeng.analytics.MobclickAgent;

/**
 * Description
 * 自己App 忘记密码，重置密码
 */
public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.input_new_password)
    CommonInputPassword inputNewPassword;
    @BindView(R.id.input_duplicated)
    CommonInputPassword inputDuplicated;
    private String phone = "";
    private boolean isEmp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        isEmp = getIntent().getBooleanExtra("isEmp",false);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        phone = getIntent().getStringExtra("phone");
    }



    @OnClick(R.id.btn_ok)
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_ok:
                resetPassword();
                break;
        }
    }



    private void resetPassword(){

        // The event is logged before validation, so every tap is counted, including rejected ones.
        MobclickAgent.onEvent(mContext, "reset_password");

        String password = inputNewPassword.getContent().trim();
        String dup = inputDuplicated.getContent().trim();
        // validate has already shown a toast explaining the problem, so nothing more is done here.
        if (!validate(password,dup)){
            return;
        }
        FindPwdRequest requestBody = new FindPwdRequest();
        requestBody.setOm(RSAUtils.getEncryptPwd(phone));
        requestBody.setNewpwd(RSAUtils.getEncryptPwd(password));
        requestBody.setChknewpwd(RSAUtils.getEncryptPwd(dup));
        // isEmp chooses between the employee endpoint and the regular endpoint on the SSO server.
        String url = isEmp?AppConfig.SSO_URL + "findpwd/emp/m/resetpwd":
                AppConfig.SSO_URL + "findpwd/m/resetpwd";
        // Both the success listener and the error listener dismiss this dialog.
        showLoadingDialog();
        GsonRequest request = new GsonRequest<>(url
                , requestBody,
                BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp) {
                        dismissLoadingDialog();
                        // Any status above zero counts as success. Otherwise the server message is
                        // shown, or the poor-network text if there is no body.
                        if (null != resp && resp.getStatus() > 0) {
                            resetSuccess();
                        } else if (resp != null) { //接口返回错误信息
                            Toast.makeText(mContext,resp.getMessage(),Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext,R.string.login_err_poor_network,Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
                Toast.makeText(mContext,R.string.login_err_poor_network,Toast.LENGTH_SHORT).show();
            }
        });
        startRequest(request);
    }

    /**
     * Checks the password in order and reports only the first problem: empty, then a length
     * outside 6 to 20, then a mismatch with the confirmation. For example, "abc12" fails on length
     * even when the confirmation differs. Both strings arrive already trimmed.
     */
    private boolean validate(String password , String dup){
        boolean result = true;
        if (TextUtils.isEmpty(password)){
            result = false;
            Toast.makeText(mContext,"请输入新密码",Toast.LENGTH_SHORT).show();
        } else {
            int len = password.length();
            if (len > 20 || len < 6){
                result = false;
                Toast.makeText(mContext,"密码长度保持在6-20个字符之间",Toast.LENGTH_SHORT).show();
            } else {
                if (!password.equals(dup)){
                    result = false;
                    Toast.makeText(mContext,R.string.reset_password_dup_error,Toast.LENGTH_SHORT).show();;
                }
            }
        }
        return  result;
    }

    private void resetSuccess() {
        //用于重置密码以后，退出登录会话，退回登录
        Toast.makeText(mContext,R.string.reset_password_success,Toast.LENGTH_LONG).show();
        // Clears the login flag, ids, token and session, the saved encrypted password and the
        // employeeShare entry. NEW_TASK together with CLEAR_TASK removes every activity in the
        // task, so back cannot return into the old session. isEmp is passed on to the login
        // screen.
        AppConfig.setIsLogin(false);
        AppConfig.setUserId("");
        AppConfig.setUserName("");
        AppConfig.setToken("");
        AppConfig.setSessionId("");
        AppConfig.setUserName("");
        AppConfig.setAdminId("");
        AppConfig.setRoleId("");
        SPUtils.put(CustomApplication.getInstance(), Constant.ENCRYPT_PWD,"");
        SPUtils.remove(CustomApplication.getInstance(),"employeeShare");
        Intent intent = new Intent(CustomApplication.getInstance(), LoginPadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        intent.putExtra("isEmp",isEmp);
        startActivity(intent);
        finish();
    }
}
