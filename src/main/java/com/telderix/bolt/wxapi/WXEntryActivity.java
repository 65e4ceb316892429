/*
 * Handles the result the WeChat SDK returns to the app after authorisation or sharing, and turns a
 * successful authorisation into either a login or an account binding. onCreate hands the launching
 * intent to the SDK, which calls onResp. A successful auth response then goes through
 * getAccessToken and getUserInfo, each a Volley GET started from the previous callback. The last
 * step picks quickLogin or weChartBind by whether the static AppConfig.WECHART_CERT is empty, and
 * binding reports back through the static AppConfig.callBackFunction. Both statics are cleared in
 * onDestroy.
 */
package com.telderix.bolt.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.activity.LoginLogic;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.activity.register.wechart.BindAccountActivity;
import com.telderix.bolt.activity.register.wechart.net.AccessTokenResponse;
import com.telderix.bolt.activity.register.wechart.net.QuickLoginRequest;
import com.telderix.bolt.activity.register.wechart.net.UserInfoResponse;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.BindWechartResult;
import com.telderix.bolt.domain.request.BindWeChartRequest;
import com.telderix.bolt.domain.request.LoginSSOFormResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.pad.PadWebViewActivity;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.StrUtils;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * Used both to create the SDK API object and as the appid parameter of every WeChat URL built
	 * below.
	 */
	public static String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Only the access_token exchange sends this; the refresh request omits it.
	 */
	public static String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	/**
	 * Held in a field so the LoginLogic built inside the login callback stays referenced after
	 * that callback returns.
	 */
	private LoginLogic mLoginLogic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK object is local, so the incoming intent is handled only once here, with this
		// activity as the event handler receiving onReq/onResp.
		IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting the shared flag means a later run of this screen defaults to quick login
		// unless some caller sets WECHART_CERT again, and the callback is dropped so it is not
		// invoked after this screen ends.
		AppConfig.WECHART_CERT = "";
		AppConfig.callBackFunction = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only stores the new intent; it is not passed to handleIntent here, so onResp is
		// triggered solely from onCreate.
		setIntent(intent);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d("request", req.getType()+"");
	}

	@Override
	public void onResp(BaseResp resp) {

		// Response types other than auth and share fall through without finishing, leaving the
		// activity open.
		switch (resp.getType()) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				onLoginResp(resp);
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				//分享
				finish();
				break;
			default:
				break;
		}
	}

	private void onLoginResp(BaseResp resp) {

		// Holds a string resource id for the failure toast; ERR_OK returns before it is read.
		int result = 0;

		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				final SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				getAccessToken(sendResp);
				// Returns without finish so the activity stays alive for the asynchronous token
				// and user-info requests, which finish it themselves.
				return;

			case BaseResp.ErrCode.ERR_UNSUPPORT:
				result = R.string.errcode_unsupported;
				break;

			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = R.string.errcode_cancel;
				break;

			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = R.string.errcode_deny;
				break;

			default:
				result = R.string.errcode_unknown;
				break;
		}

		// Example: a user cancel gives ERR_USER_CANCEL, so errcode_cancel is shown and the screen
		// closes.
		Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * The openId received here is the union id chosen in getUserInfo, not the WeChat openid.
	 */
	private void weChartBind(final UserInfoResponse userResp, String openId){

		BindWeChartRequest request = new BindWeChartRequest();
		request.setOpenid(openId);
		// The nickname goes through StrUtils.isoToUtf8 before being sent, and the same conversion
		// is applied again when it is reported to the callback.
		request.setNickname(StrUtils.isoToUtf8(userResp.getNickname()));

		GsonRequest<BaseResponse> req = new GsonRequest<BaseResponse>(AppConfig.ADMIN_URL + "api/store/account/bind/wechat",request,BaseResponse.class, new Response.Listener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse resp) {
				dismissLoadingDialog();
				// Only a positive status counts as success; in both branches the activity finishes
				// after handling.
				if (resp.getStatus() > 0) {
					if (AppConfig.callBackFunction != null) {
						BindWechartResult bindWechartResult = new BindWechartResult();
						bindWechartResult.setBindWeChat(true);
						// Nikename is left unset when WeChat returned an empty nickname, while
						// bindWeChat is always true on success.
						if(!TextUtils.isEmpty(userResp.getNickname()))
							bindWechartResult.setNikename(StrUtils.isoToUtf8(userResp.getNickname()));
						AppConfig.callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(bindWechartResult));
					}
					finish();
				} else {
					Toast.makeText(mContext.getApplicationContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoadingDialog();
				// The toasts use the application context, so they still appear although finish is
				// called first.
				finish();
				L.e(error.toString()+"\n"+error.getMessage()+"\n"+error.getCause()+"\n"+error.getLocalizedMessage());
				Toast.makeText(mContext.getApplicationContext(), R.string.login_err_poor_network,Toast.LENGTH_SHORT).show();
			}
		});
		showLoadingDialog();
		this.startRequest(req);
	}

	/**
	 * Sends the union id to the SSO quick-login endpoint; the outcome decides between entering the
	 * app, opening account binding or closing with a message.
	 */
	private void quickLogin(final UserInfoResponse userResp, String openId) {
		QuickLoginRequest quickLoginRequest = new QuickLoginRequest();
		quickLoginRequest.setOpenId(openId);
		GsonRequest<LoginSSOFormResponse> req = new GsonRequest<LoginSSOFormResponse>(AppConfig.SSO_URL + "appLogin/quciklogin",quickLoginRequest,LoginSSOFormResponse.class, new Response.Listener<LoginSSOFormResponse>() {
				@Override
				public void onResponse(LoginSSOFormResponse resp) {
					dismissLoadingDialog();
					// A positive status with null data also falls into the failure branch.
					if (resp.getStatus() > 0 && resp.getData()!=null) {
						final String adminName = resp.getData().getAdminName();
						// The admin name is passed for both name arguments; onEnter runs once
						// CustomApplication has processed the login response.
						CustomApplication.proceedEnterFirstPage(resp, adminName, adminName, WXEntryActivity.this, new CustomApplication.LoginOrRegisterEnter() {
							@Override
							public void onEnter(LoginSSOFormResponse response) {
								// On the PAD project the shop web page opens and this screen
								// closes; otherwise LoginLogic checks the store list and this
								// branch does not finish here.
								if (CustomApplication.getInstance().getProjectId() == Constant.APPID.PAD){
									Intent intent = new Intent(CustomApplication.getInstance(), PadWebViewActivity.class);
									intent.putExtra("intent_url", AppConfig.PC_SHOP_URL);
									startActivity(intent);
									finish();
								}else {
									mLoginLogic = new LoginLogic(WXEntryActivity.this, adminName);
									mLoginLogic.checkStoreList();
                                }
							}
						});
					} else {
						final String message = resp.getMessage();
						// Example: status 0 with message "noRel" opens BindAccountActivity
						// carrying the WeChat user info; status 0 with an empty message shows the
						// poor-network text; any other message is shown as is and the screen
						// closes.
						if(TextUtils.isEmpty(message)||!message.equals("noRel")){
							finish();
							if(TextUtils.isEmpty(message))
								Toast.makeText(mContext.getApplicationContext(), R.string.login_err_poor_network,Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(mContext.getApplicationContext(), message,Toast.LENGTH_SHORT).show();
						}else{
							Intent intent = new Intent(WXEntryActivity.this, BindAccountActivity.class);
							intent.putExtra("WeChartUserInfo", userResp);
							startActivity(intent);
							finish();
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dismissLoadingDialog();
					finish();
					L.e(error.toString()+"\n"+error.getMessage()+"\n"+error.getCause()+"\n"+error.getLocalizedMessage());
					Toast.makeText(mContext.getApplicationContext(), R.string.login_err_poor_network,Toast.LENGTH_SHORT).show();
				}
			});
		showLoadingDialog();
		this.startRequest(req);
	}

	/**
	 * Routes to the "multistore" target through the Dispatcher with the given bundle and then
	 * closes this screen.
	 */
	private void enterChooseStoreActivity(Bundle bundle) {

		Dispatcher.getInstance().dispatcher(this,"multistore",bundle,"");
		finish();
	}

	private void enterMainActivityWithAnim() {

		startActivity(new Intent(getApplicationContext(), RootActivity.class));
		// Zero resources for both animations turn off the transition into RootActivity.
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Exchanges the one-time code from the auth response for an access token and openid, then
	 * fetches user info.
	 */
	private void getAccessToken(final SendAuth.Resp sendResp) {

		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+APP_ID+"&secret="+APP_SECRET+"&code="+sendResp.code+"&grant_type=authorization_code";
		BaseRequest baseRequest = new BaseRequest();
		GsonRequest gsonRequest = new GsonRequest<AccessTokenResponse>(Request.Method.GET, url, baseRequest, AccessTokenResponse.class, new Response.Listener<AccessTokenResponse>() {

			@Override
			public void onResponse(AccessTokenResponse resp) {
				dismissLoadingDialog();
				if (resp != null) {
					// An empty access_token means the server sent an error body; prefixing ""
					// makes the message a String, so a null errmsg is shown as "null" rather than
					// reaching the CharSequence overload as null.
					if (TextUtils.isEmpty(resp.getAccess_token())) {
						Toast.makeText(getApplicationContext(), ""+resp.getErrmsg(), Toast.LENGTH_SHORT).show();
						finish();
					} else {
						getUserInfo(resp.getAccess_token(), resp.getOpenid());
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoadingDialog();
				finish();
				Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
				L.e(error.toString()+"\n"+error.getMessage()+"\n"+error.getCause()+"\n"+error.getLocalizedMessage());
			}
		});

		startRequest(gsonRequest);
	}

	/**
	 * Sends the given token as the refresh_token parameter; its callbacks only show toasts or log,
	 * and neither finish the activity nor dismiss the loading dialog.
	 */
	private void refreshToken(final String accessToken) {

		String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid="+APP_ID+"&grant_type=refresh_token&refresh_token="+accessToken;
		BaseRequest baseRequest = new BaseRequest();
		GsonRequest gsonRequest = new GsonRequest<AccessTokenResponse>(Request.Method.GET, url, baseRequest, AccessTokenResponse.class, new Response.Listener<AccessTokenResponse>() {

			@Override
			public void onResponse(AccessTokenResponse resp) {
				if (resp != null) {
					if (TextUtils.isEmpty(resp.getRefresh_token())) {
						Toast.makeText(getApplicationContext(), ""+resp.getErrmsg(), Toast.LENGTH_SHORT).show();
					} else {

						Toast.makeText(getApplicationContext(), resp.getRefresh_token(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				L.e(error.toString()+"\n"+error.getMessage()+"\n"+error.getCause()+"\n"+error.getLocalizedMessage());
			}
		});

		startRequest(gsonRequest);
	}
	
	/**
	 * Checks a token/openid pair with the auth endpoint; errcode 0 means valid and continues to
	 * getUserInfo with the same pair, while any other code or a null body shows a message and
	 * closes the screen.
	 */
	private void authExpired(final String accessToken, final String openid) {
		
		String url = "https://api.weixin.qq.com/sns/auth?access_token="+accessToken+"&openid="+openid;
		BaseRequest baseRequest = new BaseRequest();
		GsonRequest gsonRequest = new GsonRequest<AccessTokenResponse>(Request.Method.GET, url, baseRequest, AccessTokenResponse.class, new Response.Listener<AccessTokenResponse>() {

			@Override
			public void onResponse(AccessTokenResponse resp) {
				
				if (resp != null) {
					if (resp.getErrcode() == 0) {
						
						getUserInfo(accessToken, openid);
					} else {

						Toast.makeText(getApplicationContext(), ""+resp.getErrmsg(), Toast.LENGTH_SHORT).show();
						finish();
					}
				} else {
					Toast.makeText(getApplicationContext(), "resp == null", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				L.e(error.toString()+"\n"+error.getMessage()+"\n"+error.getCause()+"\n"+error.getLocalizedMessage());
				finish();
				Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
				
			}
		});
		
		startRequest(gsonRequest);
	}

	/**
	 * Last WeChat call in the login chain; its result is handed to the app's own server.
	 */
	private void getUserInfo(final String accessToken, final String openid) {

		String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+accessToken+"&openid="+openid;
		BaseRequest baseRequest = new BaseRequest();
		GsonRequest gsonRequest = new GsonRequest<UserInfoResponse>(Request.Method.GET, url, baseRequest, UserInfoResponse.class, new Response.Listener<UserInfoResponse>() {

			@Override
			public void onResponse(UserInfoResponse resp) {
				dismissLoadingDialog();
				if (resp != null) {
					// An empty openid is treated as an error response, so errmsg is shown and the
					// flow stops.
					if (TextUtils.isEmpty(resp.getOpenid())) {
						Toast.makeText(getApplicationContext(), ""+resp.getErrmsg(), Toast.LENGTH_SHORT).show();
						finish();
					} else {
						// WECHART_CERT is a static set outside this class: empty selects quick
						// login, any value selects binding the WeChat account to the current user.
						if(TextUtils.isEmpty(AppConfig.WECHART_CERT)){
							quickLogin(resp,resp.getUnionid());
						}else{
							weChartBind(resp,resp.getUnionid());
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();

					finish();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoadingDialog();
				L.e(error.toString()+"\n"+error.getMessage()+"\n"+error.getCause()+"\n"+error.getLocalizedMessage());
				finish();
				Toast.makeText(getApplicationContext(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
			}
		});

		startRequest(gsonRequest);
	}



}
