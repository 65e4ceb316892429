/*
 * A registration step that collects an optional company name (at most 20 characters) and two scale
 * choices from fixed option lists. It sends them as query parameters to saveJobTypeAndScene,
 * together with the id and sid extras from the launching intent. On a positive status it stores
 * the returned token as the session id and moves to LoginPadActivity with regSuccess set. The
 * option lists must be filled before the pickers are built from them, which onCreate does in that
 * order.
 */
package com.telderix.bolt.activity.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.activity.LoginPadActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.domain.model.SelectBean;
import com.telderix.bolt.domain.request.SaveJobTypeAndSceneResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.util.L;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonItemRightSubTitle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CompanyInfoActivity extends BaseActivity {
    @BindView(R.id.input_company_name)
    CommonInputAccount inputCompanyName;
    @BindView(R.id.select_company_scale)
    CommonItemRightSubTitle selectCompanyScale;
    @BindView(R.id.select_sale_scale)
    CommonItemRightSubTitle selectSaleScale;
    @BindView(R.id.btn_pre)
    Button btnPre;
    @BindView(R.id.btn_next)
    Button btnNext;
    private String companyName;
    /**
     * Each picker position is an index into its list, and the list item at that index supplies the
     * label and the key that is sent.
     */
    private ArrayList<SelectBean> companyScales = new ArrayList<>();
    private ArrayList<SelectBean> saleScales = new ArrayList<>();
    private OptionsPickerView companyScaleOptions;
    private OptionsPickerView saleScaleOptions;
    /**
     * Both keys are null until a picker choice is made. While null, their parameters are left out
     * of the request URL.
     */
    private String companyScaleKey;
    private String saleScaleKey;
    /**
     * The "" defaults are overwritten in onCreate. A missing extra makes them null, and string
     * concatenation then writes the text "null" into the URL.
     */
    private String mId = "";
    private String mName = "";
    private String mSelectModeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        // Fills the lists first, so the pickers built next get the populated option lists.
        getNoLinkData();
        initNoLinkOptionsPicker();
        mId = getIntent().getStringExtra("id");
        mName = getIntent().getStringExtra("name");
        mSelectModeId = getIntent().getStringExtra("sid");
    }

    /**
     * Left empty. Clicks on this screen reach onViewClicked through the generated ButterKnife
     * binding.
     */
    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.select_company_scale, R.id.select_sale_scale, R.id.btn_pre, R.id
            .btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_company_scale:
                // Closes the soft keyboard, which may be open from the name field, before the
                // picker appears.
                hideSoftKeyboard();
                companyScaleOptions.show();
                break;
            case R.id.select_sale_scale:
                hideSoftKeyboard();
                saleScaleOptions.show();
                break;
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_next:
                // The name is trimmed and optional. A blank name goes through, while one over 20
                // characters shows a toast and stops before any request.
                companyName = inputCompanyName.getContent().trim();
                if (!TextUtils.isEmpty(companyName)) {//有输入公司名称
                    if (companyName.length() > 20) {
                        Toast.makeText(this, R.string.company_name_too_long, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                processOpenBusiness();
                break;
        }
    }

    /**
     * 初始化公司规模和销售规模选择器
     */
    private void initNoLinkOptionsPicker() {
        companyScaleOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int
                            options3, View v) {
                        //返回的分别是三个级别的选中位置
                        selectCompanyScale.setSubTitle(companyScales.get(options1).getPickerViewText());
                        // For example, choosing the third row stores key "100" and shows "50-100".
                        // This key later becomes the staffingSize parameter.
                        companyScaleKey = companyScales.get(options1).getKey();
                    }
                }).setCancelColor(getResources().getColor(R.color.color_icon_blue)).setSubmitColor(getResources().getColor
                (R.color.color_icon_blue))
                .build();
        companyScaleOptions.setPicker(companyScales);//一级选择器

        saleScaleOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        selectSaleScale.setSubTitle(saleScales.get(options1).getPickerViewText());
                        saleScaleKey = saleScales.get(options1).getKey();
                    }
                }).setCancelColor(getResources().getColor(R.color.color_icon_blue)).setSubmitColor(getResources().getColor
                (R.color.color_icon_blue))
                .build();
        saleScaleOptions.setPicker(saleScales);//一级选择器
    }

    /**
     * 设置下一步按钮的状态
     */
    private void refreshButton() {
        // The Next button is enabled only when both scale keys are non-empty.
        boolean check = (!TextUtils.isEmpty(companyScaleKey) && !TextUtils.isEmpty(saleScaleKey));
        btnNext.setEnabled(check);
    }

    /**
     * 公司规模和销售规模选项数据
     */
    private void getNoLinkData() {
        // Each key is the value sent and each label is what the picker shows. For example, the
        // "20-50" row sends 50.
        companyScales.add(new SelectBean("20", "20以下"));
        companyScales.add(new SelectBean("50", "20-50"));
        companyScales.add(new SelectBean("100", "50-100"));
        companyScales.add(new SelectBean("500", "100-500"));
        companyScales.add(new SelectBean("1000", "500以上"));


        saleScales.add(new SelectBean("200", "200万以下"));
        saleScales.add(new SelectBean("500", "200-500万"));
        saleScales.add(new SelectBean("1000", "500-1000万"));
        saleScales.add(new SelectBean("5000", "1000-5000万"));
        saleScales.add(new SelectBean("10000", "5000万-1亿"));
        saleScales.add(new SelectBean("20000", "1亿以上"));

    }

    /**
     * 开通店铺
     */
    private void processOpenBusiness() {
        // With id "3", sid "7", a blank name and company scale "50", the URL ends in
        // ?jobType=3&sid=7&staffingSize=50&newVersion=1. Only the company name is URL-encoded.
        String url = AppConfig.ADMIN_URL + "api/guide/saveJobTypeAndScene?jobType=" + mId + "&sid=" +
                String.valueOf(mSelectModeId) +
                (TextUtils.isEmpty(companyName) ? "" : ("&companyName=" + Uri.encode(companyName))) +
                (TextUtils.isEmpty(companyScaleKey) ? "" : ("&staffingSize=" + companyScaleKey)) +
                (TextUtils.isEmpty(saleScaleKey) ? "" : ("&annualSales=" + saleScaleKey)) + "&newVersion=" + 1;
        showLoadingDialog();
        GsonRequest request = new GsonRequest<>(
                url,
                new BaseRequest(),
                SaveJobTypeAndSceneResponse.class,
                new Response.Listener<SaveJobTypeAndSceneResponse>() {
                    @Override
                    public void onResponse(SaveJobTypeAndSceneResponse resp) {
                        dismissLoadingDialog();
                        MobclickAgent.onEvent(mContext, "register_company_info");
                        // A status above 0 counts as success. Any other response shows its
                        // message, and a null response is shown as a network error.
                        if (resp != null && resp.getStatus() > 0) {
                            AppConfig.setSessionId(resp.getToken());
                            registerSuccess();
                        } else if (resp != null) {
                            Toast.makeText(mContext, mContext.getString(R.string.register_err) + " " +
                                    resp.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The loading dialog is dismissed on both the success and the error path,
                        // so it never stays up after the request ends.
                        dismissLoadingDialog();
                        L.e(error.toString() + "\n" + error.getMessage() + "\n" + error
                                .getCause() + "\n" + error.getLocalizedMessage());
                        Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                    }
                }
        );
        startRequest(request);
    }

    /**
     * 注册成功，跳转登录页面
     */
    private void registerSuccess() {
        // CLEAR_TOP and regSuccess are set for the login screen. The WeChartUserInfo extra is
        // passed on only when the launching intent had it.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("regSuccess", true);
        intent.setClass(this, LoginPadActivity.class);
        if (getIntent().hasExtra("WeChartUserInfo")) {
            intent.putExtra("WeChartUserInfo",
                    getIntent().getSerializableExtra("WeChartUserInfo"));
        }
        startActivity(intent);
        finish();
    }
}
