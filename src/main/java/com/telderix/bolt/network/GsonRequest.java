/*
 * Volley request that sends an optional JSON body and turns the reply into an object of a given
 * class with Gson. The constructors differ in HTTP method, in whether the body is serialized from
 * an object or taken as a ready string, and in whether an IM user type is kept. All of them store
 * the body in mBody, which getBody sends and getHeaders signs. parseNetworkResponse decodes the
 * bytes, then deliverResponse intercepts BaseResponse statuses for failed auth and an outdated
 * method version before the caller's listener runs. Retry settings are fixed no matter what
 * callers pass.
 */
package com.telderix.bolt.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telderix.bolt.R;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class GsonRequest<T> extends Request<T> {

    private static final String TAG = "GsonRequest";

    private Gson mGson;
    private Class<T> mClass;
    private final Listener<T> mListener;
    private ErrorListener mErrorListener;

    private String mBody;
    private String mUrl;
    private String mCSPUserType;

    /**
     * The header map is kept across calls. Entries added through putHeaderInfo before sending are
     * returned by getHeaders along with the fixed ones, and fixed keys overwrite caller values of
     * the same name.
     */
    private HashMap<String, String> headers = new HashMap<>();

    public GsonRequest(String cspType, int method, String url, Object request, Class<T> cls, Listener<T> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        L.d(TAG, "-----json request:" + url);
        mUrl = url;
        // The same Gson instance serializes the request object and parses the response, both using
        // this year-month-day hour:minute:second date format.
        mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        mCSPUserType = cspType;
        mClass = cls;

        mListener = listener;
        mErrorListener = errorListener;
        if (request != null) {
            mBody = mGson.toJson(request);
            L.d(TAG, "-----request json: " + mBody);
        }
    }

    /**
     * Takes the body as a ready string and always uses POST; no IM user type is set, so getHeaders
     * adds no X-IM headers.
     */
    public GsonRequest(String url, String request, Class<T> cls, Listener<T> listener, ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        L.d(TAG, "-----json request:" + url);
        mUrl = url;
        mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        mClass = cls;

        mListener = listener;
        mErrorListener = errorListener;
        if (request != null) {
            mBody = request;
        }
    }

    public GsonRequest(int method, String url, String request, Class<T> cls, Listener<T> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        L.d(TAG, "-----json request:" + url);
        mUrl = url;
        mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        mClass = cls;

        mListener = listener;
        mErrorListener = errorListener;
        if (request != null) {
            mBody = request;
        }
    }

    public GsonRequest(int method, String url, Object request, Class<T> cls, Listener<T> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        mUrl = url;
        mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        mClass = cls;

        mListener = listener;
        mErrorListener = errorListener;
        if (request != null) {
            mBody = mGson.toJson(request);
            L.d(TAG, "-----request json: " + mBody);
        }
    }

    /**
     * Delegates to the object-serializing constructor with POST.
     */
    public GsonRequest(String url, Object request, Class<T> cls, Listener<T> listener, ErrorListener errorListener) {
        this(Method.POST, url, request, cls, listener, errorListener);
        L.d(TAG, "-----url is:" + url);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Null when the constructor received no request object or string.
        if (mBody == null) {
            return null;
        } else {
            L.d(TAG, "-----request json: " + mBody);
            return mBody.getBytes();
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));
            // The charset comes from the response headers, and the cache entry is built from the
            // same response.
            return Response.success(mGson.fromJson(json, mClass)
                    , HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // A null result, as Gson returns for an empty body, goes to the error listener as a
        // TimeoutError and never reaches mListener.
        if (response == null) {
            mErrorListener.onErrorResponse(new TimeoutError());
        } else {
            L.d(TAG, "-----response:" + new Gson().toJson(response));
            // 这里对错误信息做了统一的处理，有需要再改动
            if (response instanceof BaseResponse) {
                BaseResponse baseResponse = (BaseResponse) response;
                // Auth failure and a too-old method version are handled globally: a toast, then
                // logout or the update page. The return keeps the caller's listener from running
                // for these statuses.
                if (baseResponse.getStatus() == Constant.Status.ERROR_AUTH_FAILED) {
                    ViewUtils.showToast(CustomApplication.getInstance(), CustomApplication.getInstance().getString(R.string.error_auth_failed)
                            , false, false);
                    CustomApplication.getInstance().logout();
                    return;
                } else if (baseResponse.getStatus() == Constant.Status.ERROR_METHOD_VERSION_LOW) {
                    ViewUtils.showToast(CustomApplication.getInstance(), CustomApplication.getInstance().getString(R.string.error_method_low)
                            , false, false);
                    CustomApplication.getInstance().gotoUpdatePage();
                    return;
                }
            }
            // Only non-BaseResponse results, or BaseResponse results with any other status, reach
            // here.
            mListener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> extraHeaders = headers;

        extraHeaders.put("Accept", "application/json; charset=UTF-8");
        extraHeaders.put("Platform", "a");
        extraHeaders.put("Origin", "http://app.example");
        extraHeaders.put("Store", "true");

        try {

            PackageManager pManager = CustomApplication.getInstance().getPackageManager();
            // Version is read from the package named here. If that package is not found, this call
            // adds no Version header.
            PackageInfo pInfo = pManager.getPackageInfo("com.telderix.bolt.pad", 0);
            extraHeaders.put("Version", String.valueOf(pInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Sign is an MD5 hex digest of a fixed prefix plus the exact body text, so it changes with
        // any change to mBody; requests without a body get no Sign.
        if (!TextUtils.isEmpty(mBody)) {
            extraHeaders.put("Sign", MD5Util.md5Hex("secret" + mBody));
            Log.i("pwd-sign", MD5Util.md5Hex("secret" + mBody));
        }
        extraHeaders.put("Authorization", AppConfig.getSessionId());

        // X-IM headers are added only for requests built with a non-empty cspType, and they reuse
        // the session id as the token.
        if (!TextUtils.isEmpty(mCSPUserType)) {
            extraHeaders.put("X-IM-Token", AppConfig.getSessionId());
            extraHeaders.put("X-IM-UserType", mCSPUserType);
        }
        // only header names are logged, the session token stays out of the log
        L.d(TAG, "-----extra headers: " + extraHeaders.keySet().toString());
        return extraHeaders;
    }

    public void putHeaderInfo(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Any policy passed in, including the default that Volley's Request constructor installs,
        // is replaced by a 20-second timeout, zero retries and a 2.0 backoff multiplier, so each
        // request is attempted once.
        RetryPolicy policy = new DefaultRetryPolicy(20000,
                0,
                2.0f);
        return super.setRetryPolicy(policy);
    }
}
