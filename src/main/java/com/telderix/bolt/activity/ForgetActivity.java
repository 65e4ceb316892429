/*
 * Runs a two-step password reset by phone. Tapping the verify widget's icon sends a code to the
 * number. The next button checks that code and, on success, opens ResetPasswordActivity with the
 * phone and closes this screen. The flag isEmp comes from the intent and may be replaced by an
 * "intentMaps" bundle; it picks between the ordinary "findpwd/m" endpoints and the employee
 * "findpwd/emp/m" endpoints under AppConfig.SSO_URL. In the employee flow, a send reply whose
 * message is "needUpUserId" reveals an extra admin input and sets isShowAdmin. After that, each
 * send includes that field's text and the check step refuses an empty one. Every call posts a
 * FindPwdRequest through GsonRequest and treats a BaseResponse as success only when its status is
 * above zero.
 */
package com.telderix.bolt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.request.FindPwdRequest;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.RSAUtils;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.StrUtils;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonInputVerify;

/**
 * 重置密码页
 */
public class ForgetActivity extends BaseActivity
{

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null until that call and
     * must not be used from field initialisers or before setContentView.
     */
    @BindView(R.id.input_account)
    CommonInputAccount inputAccount;
    /**
     * Verify-code input whose icon click starts a send; its startSend, startSendSuccess and reset
     * calls are paired by the listeners in sendVerifyCode so that a send in progress always ends
     * in one of the last two.
     */
    @BindView(R.id.input_verify)
    CommonInputVerify  inputVerify;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Second account-style input inside dupFrame; its trimmed text becomes the un field of
     * employee sends once showAdminPane has run.
     */
    @BindView(R.id.input_admin)
    CommonInputAccount inputAdmin;
    /**
     * Container made visible by showAdminPane; nothing in this class hides it again.
     */
    @BindView(R.id.dup_frame)
    LinearLayout       dupFrame;

    /**
     * Chooses the employee endpoints when true; read from the "isEmp" extra in onCreate and then
     * possibly overwritten in initData from the intentMaps bundle.
     */
    boolean isEmp      = false;
    /**
     * Set to true only in showAdminPane and never reset here, so once the server has asked for it
     * every later employee send and check in this screen takes the admin field into account.
     */
    boolean isShowAdmin  = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks the annotated
        // ids up in the content view and fails for any id it cannot find.
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);

        // A missing extra defaults to false, which selects the ordinary endpoints.
        isEmp = getIntent().getBooleanExtra("isEmp",false);
        // Restricts the account field to a numeric keyboard, since it only ever holds a phone
        // number here.
        inputAccount.getInput().setInputType(InputType.TYPE_CLASS_NUMBER);

        inputVerify.setOnIconClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the current field text at click time, so a number typed after the screen
                // opened, or one filled by initData, is what gets sent.
                String phone = inputAccount.getContent().trim();
                // Only numbers accepted by StrUtils.checkPhone start a send; anything else shows
                // the input hint toast and leaves the verify widget untouched.
                if (StrUtils.checkPhone(phone))
                {
                    // The widget enters its sending state before the request goes out; the
                    // response and error listeners in sendVerifyCode later call startSendSuccess
                    // or reset to end it.
                    inputVerify.startSend();
                    sendVerifyCode(phone);
                } else
                {
                    Toast.makeText(ForgetActivity.this.getApplicationContext(),
                                   R.string.login_number_input_hint,
                                   Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Called after isEmp is read from the plain extra, so a value found in the intentMaps
        // bundle takes precedence over it.
        initData();
    }

    /**
     * Applies optional launch data from an "intentMaps" bundle: a preset phone that locks the
     * account field, and an isEmp value that overrides the one read in onCreate.
     */
    private void initData()
    {
        if (getIntent().hasExtra("intentMaps"))
        {
            try
            {
                Bundle bundle = getIntent().getBundleExtra("intentMaps");
                if (bundle != null)
                {
                    // The value is read with a plain get and turned into text with toString, so a
                    // number stored as a long or as a string both end up as the same digits in the
                    // field.
                    Object phone = bundle.get("phone");
                    if (phone != null)
                    {
                        inputAccount.getInput().setText(phone.toString());
                        // Locking the field and hiding its icon means the user can only request
                        // and check codes for the number handed in by the caller.
                        inputAccount.getInput().setEnabled(false);
                        inputAccount.setIconVisibility(View.GONE);
                    }
                    // Unboxing throws a NullPointerException when the bundle has no "isEmp" key,
                    // and a ClassCastException when the value is not a Boolean; the catch below
                    // absorbs both, leaving isEmp as set in onCreate while any phone already
                    // filled above stays in place.
                    isEmp = (boolean) bundle.get("isEmp");
                }
            } catch (Exception e)
            {
                // A failure here is only logged; the screen stays usable with whatever state was
                // applied before the exception.
                L.e("error " + e.getMessage());
            }
        }
    }


    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    private void sendVerifyCode(String phone)
    {
        // The ordinary flow never attaches the admin field, even if isShowAdmin were true.
        if (!isEmp)
        {
            FindPwdRequest requestBody = new FindPwdRequest();
            // The number goes into the body only as the result of RSAUtils.getEncryptPwd, stored
            // under om.
            requestBody.setOm(RSAUtils.getEncryptPwd(phone));
            GsonRequest<BaseResponse> request = new GsonRequest<>(AppConfig.SSO_URL + "findpwd/m/send",
                                                                  requestBody,
                                                                  BaseResponse.class,
                                                                  new Response.Listener<BaseResponse>()
                                                                  {
                                                                      @Override
                                                                      public void onResponse(BaseResponse resp)
                                                                      {
                                                                          // Success needs a non-null reply with a positive
                                                                          // status; for example status 0 or -1 both fall
                                                                          // through to the failure branch.
                                                                          if (resp != null && resp.getStatus() > 0)
                                                                          {
                                                                              inputVerify.startSendSuccess();
                                                                          } else
                                                                          {
                                                                              // Resetting the widget lets the user tap the icon
                                                                              // again after a rejected send.
                                                                              inputVerify.reset();
                                                                              // A null reply is reported with the same
                                                                              // poor-network text used for transport errors, while
                                                                              // a non-null reply shows the server's own message.
                                                                              if (resp != null)
                                                                              {
                                                                                  Toast.makeText(ForgetActivity.this
                                                                                                         .getApplicationContext(),
                                                                                                 resp.getMessage(),
                                                                                                 Toast.LENGTH_SHORT).show();
                                                                              } else
                                                                              {
                                                                                  Toast.makeText(ForgetActivity.this
                                                                                                         .getApplicationContext(),
                                                                                                 R.string.login_err_poor_network,
                                                                                                 Toast.LENGTH_SHORT).show();
                                                                              }
                                                                          }
                                                                      }
                                                                  },
                                                                  new Response.ErrorListener()
                                                                  {
                                                                      @Override
                                                                      public void onErrorResponse(VolleyError error)
                                                                      {
                                                                          // Transport failures reset the widget as well, so
                                                                          // the icon becomes usable again for a retry.
                                                                          inputVerify.reset();
                                                                          L.e(error.toString() + "\n" +
                                                                              error.getMessage() +
                                                                              "\n" + error.getCause() +
                                                                              "\n" +
                                                                              error.getLocalizedMessage());
                                                                          Toast.makeText(ForgetActivity.this
                                                                                                 .getApplicationContext(),
                                                                                         R.string.login_err_poor_network,
                                                                                         Toast.LENGTH_SHORT).show();
                                                                      }
                                                                  });
            // Hands the request to the shared startRequest helper; the result arrives only through
            // the two listeners above.
            startRequest(request);
        }
        //员工接口
        else
        {
            FindPwdRequest requestBody = new FindPwdRequest();
            requestBody.setOm(RSAUtils.getEncryptPwd(phone));
            // The admin field is sent only after showAdminPane has run, so the first employee send
            // never carries un.
            if (isShowAdmin)
            {
                String content = inputAdmin.getContent().trim();
                // The trimmed text is sent as it is, so if the user leaves the field empty, un is
                // the empty string.
                requestBody.setUn(content);
            }
            GsonRequest<BaseResponse> request = new GsonRequest<>(AppConfig.SSO_URL + "findpwd/emp/m/send",
                                                                  requestBody,
                                                                  BaseResponse.class,
                                                                  new Response.Listener<BaseResponse>()
                                                                  {
                                                                      @Override
                                                                      public void onResponse(BaseResponse resp)
                                                                      {
                                                                          // Same success rule as the ordinary flow: non-null
                                                                          // reply and positive status.
                                                                          if (resp != null && resp.getStatus() > 0)
                                                                          {
                                                                              inputVerify.startSendSuccess();
                                                                          } else
                                                                          {
                                                                              inputVerify.reset();
                                                                              if (resp != null)
                                                                              {
                                                                                  String message = resp.getMessage();
                                                                                  // An empty or null message leaves only the widget
                                                                                  // reset from above, with no toast and no admin pane.
                                                                                  if (!TextUtils.isEmpty(message))
                                                                                  {
                                                                                      // This exact message switches the screen into admin
                                                                                      // mode instead of showing text; after reset the user
                                                                                      // fills the admin field and taps the icon again, and
                                                                                      // that send then includes un.
                                                                                      if (message.equals("needUpUserId"))
                                                                                      {
                                                                                          showAdminPane();
                                                                                      }else
                                                                                      {
                                                                                          Toast.makeText(ForgetActivity.this
                                                                                                                 .getApplicationContext(),
                                                                                                         message,
                                                                                                         Toast.LENGTH_SHORT)
                                                                                                  .show();
                                                                                      }
                                                                                  }
                                                                              } else
                                                                              {
                                                                                  // A null reply counts as a network problem here too.
                                                                                  Toast.makeText(ForgetActivity.this
                                                                                                         .getApplicationContext(),
                                                                                                 R.string.login_err_poor_network,
                                                                                                 Toast.LENGTH_SHORT).show();
                                                                              }
                                                                          }
                                                                      }
                                                                  },
                                                                  new Response.ErrorListener()
                                                                  {
                                                                      @Override
                                                                      public void onErrorResponse(VolleyError error)
                                                                      {
                                                                          // Only the employee send path can open the admin
                                                                          // pane; errors at transport level simply reset and
                                                                          // report.
                                                                          inputVerify.reset();
                                                                          L.e(error.toString() + "\n" +
                                                                              error.getMessage() +
                                                                              "\n" + error.getCause() +
                                                                              "\n" +
                                                                              error.getLocalizedMessage());
                                                                          Toast.makeText(ForgetActivity.this
                                                                                                 .getApplicationContext(),
                                                                                         R.string.login_err_poor_network,
                                                                                         Toast.LENGTH_SHORT).show();
                                                                      }
                                                                  });
            // The request is queued by the shared helper, and its outcome updates the same
            // inputVerify as the ordinary branch.
            startRequest(request);
        }
    }

    /**
     * Reveals the admin frame, switches later employee sends and checks to include the admin
     * field, and tells the user the number matched more than one account.
     */
    private void showAdminPane()
    {
        dupFrame.setVisibility(View.VISIBLE);
        // Set together with the visibility change so that checkPhone never requires an admin value
        // the user could not see.
        isShowAdmin = true;
        Toast.makeText(getApplicationContext(),R.string.login_phone_dup,Toast.LENGTH_SHORT).show();
    }


    /**
     * 校验手机号、验证码
     */
    private void checkPhone()
    {
        // Declared final because the success listener captures it to pass the same trimmed phone
        // to ResetPasswordActivity.
        final String phone      = inputAccount.getContent().trim();
        String       verifyCode = inputVerify.getContent().trim();
        // Read on every call but only checked when both isEmp and isShowAdmin are true.
        String       admin = inputAdmin.getContent().trim();

        // Checks run in order phone, code, admin; the first failing one shows its toast and no
        // request is sent, so a bad phone hides any problem with the code.
        if (!StrUtils.checkPhone(phone))
        {
            Toast.makeText(getApplicationContext(),
                           R.string.reset_password_phone_format_err,
                           Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(verifyCode))
        {
            Toast.makeText(getApplicationContext(),
                           R.string.reset_password_verify_format_err,
                           Toast.LENGTH_SHORT).show();
        } else if(isEmp && isShowAdmin && TextUtils.isEmpty(admin))
        {
            Toast.makeText(getApplicationContext(),
                           R.string.login_admin_hint,
                           Toast.LENGTH_SHORT).show();
        }else if (!isEmp)
        {
            FindPwdRequest requestBody = new FindPwdRequest();
            requestBody.setOm(RSAUtils.getEncryptPwd(phone));
            // The trimmed code is sent as it was typed, next to the processed phone under om.
            requestBody.setMobileCode(verifyCode);

            // The loading dialog is shown before the request, and every listener path below
            // dismisses it first, whether the reply succeeds, fails or never arrives.
            showLoadingDialog();
            GsonRequest<BaseResponse> request = new GsonRequest<>(AppConfig.SSO_URL + "findpwd/m/check",
                                                                  requestBody,
                                                                  BaseResponse.class,
                                                                  new Response.Listener<BaseResponse>()
                                                                  {
                                                                      @Override
                                                                      public void onResponse(BaseResponse resp)
                                                                      {
                                                                          dismissLoadingDialog();
                                                                          if (resp != null && resp.getStatus() > 0)
                                                                          {
                                                                              // Passes the plain trimmed phone, not the processed
                                                                              // om value, to the next screen.
                                                                              startActivity(new Intent(ForgetActivity
                                                                                                               .this,
                                                                                                       ResetPasswordActivity.class)
                                                                                                    .putExtra("phone",
                                                                                                              phone));
                                                                              // Finishing means Back from the reset screen does
                                                                              // not return here with the old code.
                                                                              finish();
                                                                          } else
                                                                          {
                                                                              // A rejected check resets the verify widget, so the
                                                                              // user can request a fresh code.
                                                                              inputVerify.reset();
                                                                              if (resp != null)
                                                                              {
                                                                                  Toast.makeText(ForgetActivity.this
                                                                                                         .getApplicationContext(),
                                                                                                 resp.getMessage(),
                                                                                                 Toast.LENGTH_SHORT).show();
                                                                              } else
                                                                              {
                                                                                  Toast.makeText(ForgetActivity.this
                                                                                                         .getApplicationContext(),
                                                                                                 R.string.login_err_poor_network,
                                                                                                 Toast.LENGTH_SHORT).show();
                                                                              }
                                                                          }
                                                                      }
                                                                  },
                                                                  new Response.ErrorListener()
                                                                  {
                                                                      @Override
                                                                      public void onErrorResponse(VolleyError error)
                                                                      {
                                                                          // A transport error closes the dialog and reports,
                                                                          // but unlike a rejected reply it leaves inputVerify
                                                                          // as it was.
                                                                          dismissLoadingDialog();
                                                                          L.e(error.toString() + "\n" +
                                                                              error.getMessage() +
                                                                              "\n" + error.getCause() +
                                                                              "\n" +
                                                                              error.getLocalizedMessage());
                                                                          Toast.makeText(ForgetActivity.this
                                                                                                 .getApplicationContext(),
                                                                                         R.string.login_err_poor_network,
                                                                                         Toast.LENGTH_SHORT).show();
                                                                      }
                                                                  });
            startRequest(request);
        }else //员工接口
        {
            FindPwdRequest requestBody = new FindPwdRequest();
            requestBody.setOm(RSAUtils.getEncryptPwd(phone));
            requestBody.setMobileCode(verifyCode);

            // Same dialog pairing as the ordinary branch: shown here, dismissed first in each
            // listener.
            showLoadingDialog();
            GsonRequest<BaseResponse> request = new GsonRequest<>(AppConfig.SSO_URL + "findpwd/emp/m/check",
                                                                  requestBody,
                                                                  BaseResponse.class,
                                                                  new Response.Listener<BaseResponse>()
                                                                  {
                                                                      @Override
                                                                      public void onResponse(BaseResponse resp)
                                                                      {
                                                                          dismissLoadingDialog();
                                                                          if (resp != null && resp.getStatus() > 0)
                                                                          {
                                                                              // The extra "isEmp" set to true tells
                                                                              // ResetPasswordActivity to stay in the employee
                                                                              // flow; the ordinary branch omits it.
                                                                              startActivity(new Intent(ForgetActivity
                                                                                                               .this,
                                                                                                       ResetPasswordActivity.class)
                                                                                                    .putExtra("phone",
                                                                                                              phone)
                                                                                                    .putExtra("isEmp",
                                                                                                              true));
                                                                              // Closes this screen so Back from the reset screen
                                                                              // skips the finished check.
                                                                              finish();
                                                                          } else
                                                                          {
                                                                              // Resetting after a rejected check lets the user ask
                                                                              // for a new code without leaving the screen.
                                                                              inputVerify.reset();
                                                                              if (resp != null)
                                                                              {
                                                                                  Toast.makeText(ForgetActivity.this
                                                                                                         .getApplicationContext(),
                                                                                                 resp.getMessage(),
                                                                                                 Toast.LENGTH_SHORT).show();
                                                                              } else
                                                                              {
                                                                                  Toast.makeText(ForgetActivity.this
                                                                                                         .getApplicationContext(),
                                                                                                 R.string.login_err_poor_network,
                                                                                                 Toast.LENGTH_SHORT).show();
                                                                              }
                                                                          }
                                                                      }
                                                                  },
                                                                  new Response.ErrorListener()
                                                                  {
                                                                      @Override
                                                                      public void onErrorResponse(VolleyError error)
                                                                      {
                                                                          // As in the ordinary branch, a transport error
                                                                          // leaves the verify widget's state unchanged.
                                                                          dismissLoadingDialog();
                                                                          L.e(error.toString() + "\n" +
                                                                              error.getMessage() +
                                                                              "\n" + error.getCause() +
                                                                              "\n" +
                                                                              error.getLocalizedMessage());
                                                                          Toast.makeText(ForgetActivity.this
                                                                                                 .getApplicationContext(),
                                                                                         R.string.login_err_poor_network,
                                                                                         Toast.LENGTH_SHORT).show();
                                                                      }
                                                                  });
            // The outcome is handled only by the two listeners above.
            startRequest(request);
        }
    }

    /**
     * The binding class attaches this method to btn_next through a debouncing listener, so only
     * that id reaches the switch in practice.
     */
    @Override
    @OnClick({2131755229})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_next:
                checkPhone();
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }
}
