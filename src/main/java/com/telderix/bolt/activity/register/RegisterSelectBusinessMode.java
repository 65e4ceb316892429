/*
 * Fetches the business modes available for the job type passed in the intent and shows them as a
 * single-choice list. Once a mode is chosen, the user moves on to CompanyInfoActivity, carrying
 * the job type id, its name and the mode id. The flow runs from onCreate through initView, which
 * builds the adapter over mList, to requestBusinessModeInfo, whose success callback fills mList
 * through initData. Row taps set the choose flags and mSelectMode, which onClick and
 * registerSuccess then read. A second request in processOpenBusiness saves the job type and mode
 * on the server and stores the returned token as the session id.
 */
package com.telderix.bolt.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.adapter.CommonAdapter;
import com.telderix.bolt.adapter.ViewHolder;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.domain.model.BusinessMode;
import com.telderix.bolt.domain.request.BusinessModeResponse;
import com.telderix.bolt.domain.request.SaveJobTypeAndSceneResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.util.L;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RegisterSelectBusinessMode extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.lv) ListView lv;
    @BindView(R.id.btn_next) Button btnNext;

    /**
     * Backing list shared with the adapter. initData appends to it, so the adapter must already
     * exist when the server data arrives.
     */
    private ArrayList<BusinessMode> mList = new ArrayList<>();
    private BaseAdapter mAdapter;
    /**
     * Set only when an available row is tapped and null until then. onClick checks it before
     * calling registerSuccess, which reads its id.
     */
    private BusinessMode mSelectMode = null;
    /**
     * These defaults are replaced in onCreate by whatever the intent carries, including null when
     * an extra is absent.
     */
    private String mId = "";
    private String mName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_select_mode);
        ButterKnife.bind(this);
        // mId must be read before requestBusinessModeInfo builds its URL from it. mName is later
        // shown in each row's detail text.
        mId = getIntent().getStringExtra("id");
        mName = getIntent().getStringExtra("name");
        // initView runs before the request so mAdapter is non-null when initData calls
        // notifyDataSetChanged from the response callback.
        initView();
        requestBusinessModeInfo();
    }

    /**
     * Marks every non-null item as available and unchosen and picks its background color by bname.
     * For example, "communityStore" gets the community store color, and any unrecognised bname
     * falls back to the online mall color. Items are appended to mList rather than replacing its
     * contents, so a second call would add the rows again.
     */
    private void initData(List<BusinessMode> data) {
        for (BusinessMode item : data) {
            if (item != null) {
                if (item.getBname().equals("onlineDistribution")) {
                    item.setAvailable(true);
                    item.setColor(this.getResources().getColor(R.color.color_icon_red));
                } else if (item.getBname().equals("onlineMall")) {
                    item.setAvailable(true);
                    item.setColor(this.getResources().getColor(R.color.color_biz_online_mall));
                } else if (item.getBname().equals("communityStore")) {
                    item.setAvailable(true);
                    item.setColor(this.getResources().getColor(R.color.color_biz_community_store));
                } else {
                    item.setAvailable(true);
                    item.setColor(this.getResources().getColor(R.color.color_biz_online_mall));
                }
                item.setChoose(false);
            }
            mList.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // The adapter is kept in mAdapter so that initData and the row click listener can ask it
        // to redraw.
        lv.setAdapter(mAdapter = new CommonAdapter<BusinessMode>(mContext, mList, R.layout.adapter_register_business_mode_item) {

            @Override
            public void convert(ViewHolder helper, BusinessMode item, int position) {
                helper.setText(R.id.name, item.getTitle());
                helper.setText(R.id.description, item.getSubtitle());
                // The format string is filled with two arguments, the job type name mName and the
                // user count as text. A count of 12, for example, becomes "12".
                String contentDetail = RegisterSelectBusinessMode.this.getString(R.string.register_select_mode_string);
                helper.setViewVisibility(R.id.select, item.isChoose() ? View.VISIBLE : View.INVISIBLE);
                // Available rows get white text over the item's own color with the R.id.app view
                // shown. Other rows get greyed colors, no app view and the generic "more" text in
                // place of the formatted detail.
                if (item.isAvailable()) {
                    helper.setTextColor(R.id.name, RegisterSelectBusinessMode.this.getResources().getColor(R.color.white));
                    helper.setTextColor(R.id.description, RegisterSelectBusinessMode.this.getResources().getColor(R.color.white));
                    helper.setTextColor(R.id.detail, RegisterSelectBusinessMode.this.getResources().getColor(R.color.white));
                    helper.setViewBackgroundColor(R.id.bg, item.getColor());
                    helper.setViewVisibility(R.id.app, View.VISIBLE);
                    helper.setText(R.id.detail, String.format(contentDetail, mName, String.valueOf(item.getUserCount())));
                } else {
                    helper.setTextColor(R.id.name, RegisterSelectBusinessMode.this.getResources().getColor(R.color.color_unable_text));
                    helper.setTextColor(R.id.description, RegisterSelectBusinessMode.this.getResources().getColor(R.color.color_unable_text));
                    helper.setTextColor(R.id.detail, RegisterSelectBusinessMode.this.getResources().getColor(R.color.color_unable_text));
                    helper.setViewBackgroundColor(R.id.bg, RegisterSelectBusinessMode.this.getResources().getColor(R.color.color_unable_background));
                    helper.setViewVisibility(R.id.app, View.GONE);
                    helper.setText(R.id.detail, RegisterSelectBusinessMode.this.getString(R.string.register_more));
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusinessMode item = (BusinessMode) parent.getAdapter().getItem(position);

                // Clearing every flag before setting the tapped one keeps at most one row chosen.
                for (BusinessMode mode : mList) {
                    if (mode != null) {
                        mode.setChoose(false);
                    }
                }

                // Only an available row becomes the selection and enables the next button. The
                // flags cleared above stay cleared either way.
                if (item.isAvailable()) {
                    item.setChoose(true);
                    mAdapter.notifyDataSetChanged();
                    mSelectMode = item;
                    btnNext.setEnabled(true);
                }
            }
        });
    }


    private void requestBusinessModeInfo() {
        // The job type id is appended as a query parameter. For mId "FMCG", for example, the URL
        // ends in "api/guide/queryScenes?jobType=FMCG".
        String URL = AppConfig.ADMIN_URL + "api/guide/queryScenes?jobType=" + mId;
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        showLoadingDialog();
        GsonRequest<BusinessModeResponse> stringRequest = new GsonRequest<BusinessModeResponse>(URL, new BaseRequest(), BusinessModeResponse.class,
                new Response.Listener<BusinessModeResponse>() {
                    @Override
                    public void onResponse(BusinessModeResponse response) {
                        dismissLoadingDialog();
                        // A status above zero counts as success. A non-null response with a lower
                        // status shows the server message, and a null response is reported like a
                        // network failure.
                        if (response != null && response.getStatus() > 0) {
                            initData(response.getData());
                        } else if (response != null) {
                            Toast.makeText(mContext, mContext.getString(R.string.register_err) + " " + response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                // Logs every form of the Volley error before the user sees the generic network
                // message.
                L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
                Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
            }
        });
        startRequest(stringRequest);
    }

    // 开通商家（选择行业， 选择版本）
    private void processOpenBusiness() {
        // Needs mSelectMode to be non-null, since its id is sent as the sid parameter next to the
        // job type.
        String URL = AppConfig.ADMIN_URL + "api/guide/saveJobTypeAndScene?jobType=" + mId + "&sid=" + mSelectMode.getId();
        showLoadingDialog();
        GsonRequest<SaveJobTypeAndSceneResponse> stringRequest = new GsonRequest<SaveJobTypeAndSceneResponse>(URL, new BaseRequest(), SaveJobTypeAndSceneResponse.class,
                new Response.Listener<SaveJobTypeAndSceneResponse>() {
                    @Override
                    public void onResponse(SaveJobTypeAndSceneResponse response) {
                        dismissLoadingDialog();
                        if (response != null && response.getStatus() > 0) {
                            // The token from the response becomes the session id before moving on
                            // to the next screen.
                            AppConfig.setSessionId(response.getToken());
                            registerSuccess();
                        } else if (response != null) {
                            Toast.makeText(mContext, mContext.getString(R.string.register_err) + " " + response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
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
        startRequest(stringRequest);
    }

    /**
     * btn_pre closes this screen. btn_next needs a chosen mode, then records an analytics event
     * and goes straight to registerSuccess without a server call.
     */
    @OnClick({R.id.btn_pre, R.id.btn_next}) @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_next:
                if (mSelectMode == null) {
                    Toast.makeText(mContext, R.string.select_mode_title_hint, Toast.LENGTH_SHORT).show();
                } else {
                    MobclickAgent.onEvent(mContext, "register_select_business");
                    registerSuccess();
                }
                break;
        }
    }

    // 注册成功，进入公司信息录入界面
    private void registerSuccess() {
        Intent intent = new Intent();
        intent.putExtra("id", mId);
        intent.putExtra("name", mName);
        // The mode id is converted to a String for the extra, so an id of 3 is sent as "3".
        intent.putExtra("sid", String.valueOf(mSelectMode.getId()));
        intent.setClass(this, CompanyInfoActivity.class);
        // The "WeChartUserInfo" extra is copied forward only when this activity received it, so it
        // reaches the next screen unchanged.
        if (getIntent().hasExtra("WeChartUserInfo")) {
            intent.putExtra("WeChartUserInfo", getIntent().getSerializableExtra("WeChartUserInfo"));
            L.d("RegisterSelectBusinessMode add WECHART_USER_RESPONSE");
        }
        startActivity(intent);
    }

}
