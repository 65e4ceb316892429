/*
 * Runs the tablet login screen in one of two ways, chosen by whether the launching intent carries
 * a "store_bean" extra. Without it, the screen shows a form whose body updateView swaps according
 * to mLoginType. The login button then validates the input and posts either a password or an SMS
 * code to the SSO service. A successful login saves the token, session and ticket in AppConfig and
 * dispatches to store selection. With a store, the screen shows a loading layout, fetches the
 * user's permissions and enters the main page only when one role is a cashier or guide; every
 * failure returns to the login form through setLoginView. AppConfig is the shared state that all
 * these steps read and write.
 */
package com.telderix.bolt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.Role;
import com.telderix.bolt.domain.model.StoreBean;
import com.telderix.bolt.domain.model.User;
import com.telderix.bolt.domain.model.UserInfo;
import com.telderix.bolt.domain.request.LoginFormRequest;
import com.telderix.bolt.domain.request.LoginSSOFormResponse;
import com.telderix.bolt.domain.request.UpdateSessionRequest;
import com.telderix.bolt.domain.request.UserFormRequest;
import com.telderix.bolt.domain.request.UserFormResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.RSAUtils;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.StrUtils;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonInputPassword;
import com.telderix.bolt.widget.CommonInputVerify;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LoginPadActivity extends BaseActivity {

    @BindView(R.id.frame)
    FrameLayout mFrame;
    @BindView(R.id.btn_number)
    TextView btnNumber;
    @BindView(R.id.btn_forget)
    TextView btnForget;
    @BindView(R.id.toolbar_env)
    TextView btnEnv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    private LayoutInflater mInflater;
    /**
     * Both form bodies are inflated once in onCreate and kept across mode switches, so updateView
     * re-attaches the same instances and text typed into them survives a switch; both stay null
     * when the activity was started with a store.
     */
    private LinearLayout mViewEmp;//员工登录界面
    /**
     * Besides updateView and loginAsNumber, sendVerifyCode's callbacks look up the verify widget
     * through this view after the request returns.
     */
    private LinearLayout mViewNumber;//短信验证码界面
    /**
     * Starts as EMP, so a fresh screen shows the employee form; onClick's toggle changes it and
     * updateView and proceedLogin read it.
     */
    private LoginType mLoginType = LoginType.EMP;
    /**
     * Keeps the inflated form so setLoginView can put it back after a loading view replaced it; it
     * is null when onCreate took the store branch, which is how setLoginView tells the two
     * launches apart.
     */
    private View loginView;

    /**
     * In the form branch, views are bound before mToolbarTitle, initEnv and updateView use the
     * bound fields; the store branch binds nothing, so btnEnv, mFrame and the form views stay
     * unset there and only the loading layout is shown while requestUserInfo runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().hasExtra("store_bean")) {
            loginView = getLayoutInflater().inflate(R.layout.activity_login_pad, null, false);
            setContentView(loginView);
            // The binding looks views up from the window's decor view, so it has to run after
            // setContentView or the required views would not be found.
            ButterKnife.bind(this);
            mToolbarTitle.setText(getTitle());
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent so that updateView can attach them to mFrame itself.
            mViewEmp = (LinearLayout) mInflater.inflate(R.layout.include_login_emp, null, false);
            mViewNumber = (LinearLayout) mInflater.inflate(R.layout.include_login_number, null, false);
            initEnv();
            updateView();
        } else {
            StoreBean storeBean = (StoreBean) getIntent().getSerializableExtra("store_bean");
            if (storeBean != null) {
                L.d("store id = " + storeBean.getAdminId());
                View view = getLayoutInflater().inflate(R.layout.activity_pad_login_loading, null);
                setContentView(view);
                requestUserInfo();
            }
        }

    }

    /**
     * Lets an already running instance receive a store selection by taking the same loading path
     * as onCreate's store branch; the loading view replaces the form, while loginView still holds
     * the form for a later setLoginView, and intents without the extra leave the current view as
     * it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("store_bean")) {
            StoreBean storeBean = (StoreBean) intent.getSerializableExtra("store_bean");
            if (storeBean != null) {
                L.d("store id = " + storeBean.getAdminId());
                View view = getLayoutInflater().inflate(R.layout.activity_pad_login_loading, null);
                setContentView(view);
                requestUserInfo();
            }
        }

    }

    /**
     * Shows the login form. A screen started with a store never inflated it, so it opens a fresh
     * login screen in its place.
     */
    private void setLoginView() {
        if (loginView != null) {
            setContentView(loginView);
        } else {
            // With no saved form there is nothing to restore, so a new instance is started with a
            // plain intent, which takes onCreate's form branch because it has no store extra, and
            // this one is finished.
            startActivity(new Intent(this, LoginPadActivity.class));
            finish();
        }
    }

    /**
     * 更新整个界面
     */
    private void updateView() {
        // Clearing first keeps only one body attached at a time; adding a view that still has a
        // parent would throw, so a body cannot be re-added without this step.
        mFrame.removeAllViews();
        switch (mLoginType) {
            // ADMIN attaches no body, so the frame stays empty in that mode.
            case ADMIN: {
            }
            break;
            case EMP: {
                mFrame.addView(mViewEmp);
                btnNumber.setVisibility(View.GONE);

                CommonInputAccount inputPhone = ButterKnife.findById(mViewEmp, R.id.input_account);
                inputPhone.getInput().setInputType(InputType.TYPE_CLASS_NUMBER);
                // Prefills the account with the name that loginSSORequest saved through
                // AppConfig.setName on the last successful login.
                inputPhone.getInput().setText(AppConfig.getName());
            }
            break;
            case NUMBER: {
                mFrame.addView(mViewNumber);
                btnNumber.setVisibility(View.VISIBLE);

                btnForget.setVisibility(View.VISIBLE);
                btnNumber.setText(getString(R.string.login_password_entry));

                CommonInputAccount phoneNumber = ButterKnife.findById(mViewNumber, R.id.phone);
                phoneNumber.getInput().setInputType(InputType.TYPE_CLASS_NUMBER);

                final CommonInputVerify inputVerify = ButterKnife.findById(mViewNumber, R.id.verify);
                // The phone is read when the verify button is tapped, not when the listener is
                // set, so later edits count; startSend runs before the request, and
                // sendVerifyCode's callbacks then call startSendSuccess or reset on the same
                // widget.
                inputVerify.setOnVerifyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonInputAccount input = ButterKnife.findById(mViewNumber, R.id.phone);
                        String phone = input.getContent().trim();
                        if (StrUtils.checkPhone(phone)) {
                            inputVerify.startSend();
                            sendVerifyCode(phone);
                        } else {
                            Toast.makeText(mContext, R.string.login_number_input_hint, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * Receives clicks from the three buttons wired up by the binding class; btn_number toggles
     * between ADMIN and NUMBER, so from EMP the first tap goes to ADMIN and a second to NUMBER,
     * and btn_forget tells ForgetActivity whether the employee form is active.
     */
    @Override
    @OnClick({R.id.btn_forget, R.id.btn_login, R.id.btn_number})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_number: {
                if (mLoginType == LoginType.ADMIN) {
                    mLoginType = LoginType.NUMBER;
                } else {
                    mLoginType = LoginType.ADMIN;
                }
                updateView();
            }
            break;
            case R.id.btn_forget: {
                startActivity(new Intent(this, ForgetActivity.class).putExtra("isEmp", mLoginType == LoginType.EMP));
            }
            break;
            case R.id.btn_login: {
                proceedLogin();
            }
            break;
        }
    }

    /**
     * 按当前登录方式执行登录
     */
    private void proceedLogin() {
        // Only EMP and NUMBER have a handler, so a login tap in ADMIN does nothing.
        switch (mLoginType) {
            case EMP: {
                loginAsEmp();
            }
            break;
            case NUMBER: {//用验证码代替密码登录
                loginAsNumber();
            }
            break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any loading dialog whenever the screen stops being visible, such as after a
        // successful login dispatches to another screen.
        dismissLoadingDialog();
    }


    /**
     * 短信登录
     */
    private void loginAsNumber() {
        // Checks run in the order empty phone, phone format, empty code, and only the first
        // failure is shown; for example, an empty phone with an empty code reports only the phone.
        // On success the phone goes in as the account name and the code as smsCode, with no
        // password.
        if (mViewNumber != null) {
            CommonInputAccount inputPhone = ButterKnife.findById(mViewNumber, R.id.phone);
            CommonInputVerify inputVerify = ButterKnife.findById(mViewNumber, R.id.verify);
            String phone = inputPhone.getContent().trim();
            String verify = inputVerify.getContent().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(mContext, R.string.login_error_phone, Toast.LENGTH_SHORT).show();
            } else if (!StrUtils.checkPhone(phone)) {
                Toast.makeText(mContext, R.string.login_error_mobile_format, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(verify)) {
                Toast.makeText(mContext, R.string.login_error_verify, Toast.LENGTH_SHORT).show();
            } else {
                loginSSORequest(phone, null, null, verify);
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(final String phone) {
        // Posts the phone as the nickname to the SSO sendCode endpoint. A status above zero moves
        // the verify widget to its success state; anything else resets it so another code can be
        // requested, showing the server message, or a poor-network message when there is no
        // response body.
        LoginFormRequest requestBody = new LoginFormRequest();
        requestBody.setNickname(phone);
        GsonRequest<BaseResponse> request =
                new GsonRequest<>(AppConfig.SSO_URL + "appLogin/sendCode",
                        requestBody, BaseResponse.class,
                        new Response.Listener<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse resp) {
                                dismissLoadingDialog();
                                if (resp != null && resp.getStatus() > 0) {
                                    final CommonInputVerify inputVerify = ButterKnife.findById(mViewNumber, R.id.verify);
                                    inputVerify.startSendSuccess();
                                } else {
                                    //重置获取验证码虚拟按钮
                                    final CommonInputVerify inputVerify = ButterKnife.findById(mViewNumber, R.id.verify);
                                    inputVerify.reset();
                                    if (resp != null) {
                                        Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                                    }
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
                        });
        startRequest(request);
    }

    /**
     * 员工登录
     */
    private void loginAsEmp() {
        // Checks stop at the first failure: the account must be non-empty and pass
        // StrUtils.checkPhone, and the password must pass StrUtils.checkPassword before its
        // emptiness check is reached. Valid input is sent as account plus password, with no
        // employee name and no SMS code.
        if (mViewEmp != null) {//登录员工
            CommonInputAccount inputAccount = ButterKnife.findById(mViewEmp, R.id.input_account);
            CommonInputPassword inputPassword = ButterKnife.findById(mViewEmp, R.id.input_password);
            String employeeName = inputAccount.getContent().trim();
            String password = inputPassword.getContent().trim();
            if (TextUtils.isEmpty(employeeName)) {
                Toast.makeText(mContext, R.string.input_bind_phone, Toast.LENGTH_SHORT).show();
            } else if (!StrUtils.checkPhone(employeeName)) {
                Toast.makeText(mContext, R.string.login_error_mobile_format, Toast.LENGTH_SHORT).show();
            } else if (!StrUtils.checkPassword(password)) {
                Toast.makeText(mContext, R.string.login_password_hint, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(mContext, R.string.login_error_input_password, Toast.LENGTH_SHORT).show();
            } else {
                loginSSORequest(employeeName, null, password,null);
            }
        }
    }

    /**
     * Optional fields are set only when non-empty, so a password login carries no smsCode and a
     * code login carries no password. The uncancelable dialog stays up until one of the callbacks
     * dismisses it.
     */
    private void loginSSORequest(final String adminName, String empName, final String password, String smsCode) {
        LoginFormRequest loginRequest = new LoginFormRequest();
        loginRequest.setNickname(adminName);
        if (!TextUtils.isEmpty(empName)) {
            loginRequest.setEmpName(empName);
        }
        if (!TextUtils.isEmpty(password)) {
            //对密码进行加密处理
            loginRequest.setPassword(RSAUtils.getEncryptPwd(password));
        }
        if (!TextUtils.isEmpty(smsCode)) {
            loginRequest.setSmsCode(smsCode);
        }
        showLoadingDialogUnCancel();

        GsonRequest<LoginSSOFormResponse> request =
                new GsonRequest<>(AppConfig.SSO_URL + "appLogin/login.php",
                        loginRequest, LoginSSOFormResponse.class, new Response.Listener<LoginSSOFormResponse>() {
                    @Override
                    public void onResponse(LoginSSOFormResponse resp) {
                        dismissLoadingDialog();
                        // A status above zero without data counts as a failure and shows the
                        // server message.
                        if (resp != null && resp.getStatus() > 0 && resp.getData() != null) {
                            //保存token、sessionId和adminName
                            AppConfig.setToken(resp.token);
                            AppConfig.setSessionId(resp.sessionId);
                            // The saved name is what updateView prefills in the employee account
                            // field on the next visit.
                            AppConfig.setName(adminName);
                            AppConfig.setPerLogin(true);
                            AppConfig.setTicketId(resp.getData().getTicketId());
                            //用户效验成功进入到获取选择门店界面
                            Bundle bundle = new Bundle();
                            bundle.putString("ticketId", resp.getData().getTicketId());
                            bundle.putString("sessionId", resp.sessionId);
                            bundle.putString("from", "login");
                            Dispatcher.getInstance().dispatcher(LoginPadActivity.this, "multistore", bundle, "");
                        } else {
                            if (resp != null) {
                                String errMsg = resp.getMessage();
                                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
                        Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                    }
                });
        startRequest(request);
    }


    /**
     * Asks the admin service to bind the session to the given shop, showing a dialog until the
     * reply. Data equal to true continues to requestUserInfo. False returns to store selection and
     * finishes this screen. A status of zero or below does the same and also clears the login flag
     * and store id. A network error clears that state too but returns to the login form instead,
     * and a null response only closes the dialog.
     */
    private void updateSession(final String shopId) {
        String url = AppConfig.ADMIN_URL + "api/store/updateSession";
        UpdateSessionRequest updateSessionRequest = new UpdateSessionRequest();
        updateSessionRequest.setShopId(shopId);
        L.d(">>>> " + url);
        GsonRequest<BaseResponse> request = new GsonRequest<>(url,
                updateSessionRequest,
                BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp) {
                        dismissLoadingDialog();
                        if (resp != null) {
                            L.d("resp data =" + resp.getData());
                            if (resp.getStatus() > 0) {
                                // getData's equals is called with a boxed true, so only a value
                                // equal to Boolean.TRUE continues; for example, the string "true"
                                // would take the store-selection path.
                                if (resp.getData() != null && resp.getData().equals(true)) {
                                    //session验证成功获取用户信息
                                    requestUserInfo();
                                } else {
                                    //session验证失败返回选择门店界面
                                    Dispatcher.getInstance().dispatcher(LoginPadActivity.this, "multistore");
                                    Toast.makeText(getApplicationContext(), R.string.current_store_invalid, Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                L.d("resp.getStatus < 0");
                                Dispatcher.getInstance().dispatcher(LoginPadActivity.this, "multistore");
                                if (!TextUtils.isEmpty(resp.getMessage())) {
                                    Toast.makeText(getApplicationContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.current_store_invalid, Toast.LENGTH_SHORT).show();
                                }
                                //重新进入了选门店界面清空门店信息和登录标志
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
                setLoginView();
                L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
                Toast.makeText(getApplicationContext(), R.string.netConnectedError, Toast.LENGTH_SHORT).show();
            }
        });
        showLoadingDialog();
        startRequest(request, true);
    }

    /**
     * Fetches the user's permissions from the admin service with an empty form. With a status
     * above zero, the UserInfo is stored in AppConfig before handleUserInfo checks its roles, so
     * it stays stored even when the role check rejects it. Any other status, or a network error,
     * returns to the login form.
     */
    private void requestUserInfo() {
        String url = AppConfig.ADMIN_URL + "api/permission/user";
        UserFormRequest requestBody = new UserFormRequest();
        GsonRequest<UserFormResponse> request =
                new GsonRequest<>(url, requestBody, UserFormResponse.class,
                        new Response.Listener<UserFormResponse>() {
                            @Override
                            public void onResponse(UserFormResponse response) {
                                if (response.getStatus() > 0) {//成功获取到登录信息
                                    //保存登录信息
                                    UserInfo user = response.getData();
                                    AppConfig.setUserInfo(user);
                                    handleUserInfo(user);
                                } else {
                                    L.e("api/permission/user: " + response.getMessage());
                                    setLoginView();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                setLoginView();
                                Toast.makeText(getApplicationContext(), R.string.netConnectedError, Toast.LENGTH_SHORT).show();
                            }
                        });
        startRequest(request);
    }

    /**
     * 校验用户信息中的 roles，仅收银／导购可进入主页
     */
    private void handleUserInfo(UserInfo userInfo) {
        // Stops at the first role whose bname is shopCashier or shopGuide; for example, roles
        // named manager then shopGuide pass on the second entry. Passing sets the login flag,
        // copies the user's admin and operator ids and names into AppConfig, reports the sign-in
        // to analytics under the admin name and enters the main page. When User is null, the page
        // is still entered and those AppConfig values are left as they were.
        if (userInfo != null) {
            List<Role> roles = userInfo.getRoleList();
            boolean valid = false;
            for (Role role : roles) {
                if (role.getBname().equals("shopCashier") ||
                        role.getBname().equals("shopGuide")) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                setLoginView();
                Toast.makeText(mContext, "角色错误，仅收银／导购可登录", Toast.LENGTH_SHORT).show();
            } else {
                AppConfig.setIsLogin(true);
                User mUser = userInfo.getUser();
                if (mUser != null) {
                    AppConfig.setAdminId(mUser.getAdminId());
                    AppConfig.setAdminName(mUser.getAdminName());
                    AppConfig.setOptId(mUser.getOptId());
                    AppConfig.setOptName(mUser.getOptName());
                    AppConfig.setDUserId(mUser.getDuserId());
                    MobclickAgent.onProfileSignIn(mUser.getAdminName());
                }
                enterMainActivityWithAnim();

            }
        } else {
            Toast.makeText(mContext, "登录失败，获取角色失败", Toast.LENGTH_SHORT).show();
            setLoginView();
        }
    }

    /**
     * 进入主页界面
     */
    private void enterMainActivityWithAnim() {
        // Setting the transition to 0, 0 right after the dispatch turns off the animation for this
        // switch, and finish removes the login screen so back does not return to it.
        Dispatcher.getInstance().dispatcher(this, "cashrootbundle");
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Ends by hiding the environment button whatever the stored environment id is.
     */
    private void initEnv() {
        final String[] envDesc = getResources().getStringArray(R.array.env_desc);
        String currentEnvId = AppConfig.getEnvId();
        if (currentEnvId.equals("0") || TextUtils.isEmpty(currentEnvId)) {

        } else {
            Integer.parseInt(currentEnvId);
        }
        btnEnv.setVisibility(View.GONE);
    }


    /**
     * Only EMP and NUMBER have a form body in updateView and a handler in proceedLogin.
     */
    private enum LoginType {
        ADMIN,//管理员登录
        EMP,//员工手机号＋密码登录
        NUMBER//验证码登录
    }
}
