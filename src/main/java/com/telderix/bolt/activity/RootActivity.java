/*
 * Home screen. onCreate either hands a customer-service notification to UpdateSessionActivity and
 * finishes, or it binds the layout, requests menu permissions for the role stored in AppConfig and
 * starts the server status connection when a URL is configured. A successful permission reply is
 * filtered into mCrmData, and then the five-tab pager and tab bar are built. Asking again for
 * another role restarts the activity instead of rebuilding in place. Activity results go to the
 * scan handler and to the message tab.
 */
package com.telderix.bolt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.model.StoreBean;
import com.telderix.bolt.domain.request.PermissionFormResponse;
import com.telderix.bolt.fragment.root.RootIdentificationFragment;
import com.telderix.bolt.fragment.root.RootMeFragment;
import com.telderix.bolt.fragment.root.RootMessageFragment;
import com.telderix.bolt.fragment.root.RootReactNativeFragment;
import com.telderix.bolt.fragment.root.RootWorkspaceFragment;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.WsManagerController;
import com.telderix.bolt.util.PermissionUtils;
import com.telderix.bolt.util.ScanCodeUtil;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.viewController.mainPage.bean.FunctionPage;
import com.telderix.bolt.widget.CircleFloatingView;
import com.telderix.bolt.widget.NoScrollViewPager;
import com.telderix.bolt.widget.TabView;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * 首页：先取当前角色的功能权限，再显示工作台、门店、消息、团队、我的五个页签
 */
public class RootActivity extends BaseActivity {
    private static final String[] TAB_LABELS = {"工作台", "门店", "消息", "团队", "我的"};
    /**
     * Icon codes pair with TAB_LABELS by index. Both arrays need the same length, because showTabs
     * reads them with one counter.
     */
    private static final String[] TAB_ICONS = {"e90a", "e8f8", "e6a8", "e8f6", "e8fb"};

    /**
     * Set by ButterKnife.bind in onCreate. They stay null when onCreate returns early for a
     * notification.
     */
    NoScrollViewPager idViewpager;
    LinearLayout tabBar;
    RelativeLayout root;
    LinearLayout tvLoading;
    TextView tvRole;
    TextView toolbarLeftBtn;
    TextView toolbarRightBtn;
    RelativeLayout mSwitchBar;
    CircleFloatingView floatCircle;

    /**
     * Filtered permission data from the last successful reply. It is null before that reply, which
     * is why the float circle code checks it.
     */
    private FunctionPage mCrmData;
    /**
     * Sized by the label count and filled in showTabs; slots stay null until the tabs are built.
     */
    private final TabView[] mTabs = new TabView[TAB_LABELS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A notification launch finishes here before setContentView, so no views are bound and no
        // request is sent.
        if (openNotifiedStore(getIntent())) {
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_root);
        ButterKnife.bind(this);
        CustomApplication.getInstance().addActivity(this);
        tvRole.setText(AppConfig.getStoreName());
        // Must follow bind, since requestPermissionList shows tvLoading and checks the pager's
        // adapter.
        requestPermissionList(AppConfig.getRoleId(), AppConfig.getRoleName(), AppConfig.getRoleBName());
        // the server status connection, at the address the pages keep under WS_URL
        if (!TextUtils.isEmpty(AppConfig.getWSUrl())) {
            WsManagerController.getInstance().onStartConnect(this, AppConfig.getWSUrl());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openNotifiedStore(intent);
    }

    /**
     * 点开客服通知：像切换门店一样更新到通知里那家店的会话，再回到首页
     */
    private boolean openNotifiedStore(Intent intent) {
        // Both the flag and a non-empty shop id are needed. For example, the flag with an empty id
        // returns false and the home screen loads normally.
        String shopId = intent.getStringExtra(Constant.ADMIN_ID);
        if (!intent.getBooleanExtra("notification_csp_message", false) || TextUtils.isEmpty(shopId)) {
            return false;
        }
        StoreBean store = new StoreBean();
        store.setAdminId(shopId);
        startActivity(new Intent(this, UpdateSessionActivity.class).putExtra("store_bean", store));
        finish();
        return true;
    }

    /**
     * 扫一扫的结果按二维码打开；打开的页面回的结果交给消息页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty decoded code is opened by parseCodeUrl. Every result is also passed to each
        // RootMessageFragment the fragment manager holds.
        String code = ScanCodeUtil.decodeResult(this, requestCode, resultCode, data);
        if (!TextUtils.isEmpty(code)) {
            ScanCodeUtil.parseCodeUrl(this, code);
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RootMessageFragment) {
                ((RootMessageFragment) fragment).onReceiveResult(requestCode, resultCode, data);
            }
        }
    }

    public FunctionPage getCrmData() {
        return mCrmData;
    }

    /**
     * 取一个角色的功能权限，取到后按它显示页签
     */
    public void requestPermissionList(String roleId, final String roleName, final String roleBName) {
        // The role is saved first, so a restarted RootActivity reads it back from AppConfig in
        // onCreate.
        AppConfig.setRoleId(roleId);
        AppConfig.setRoleName(roleName);
        AppConfig.setRoleBName(roleBName);
        // A set adapter means tabs already exist for an earlier role. The page restarts itself,
        // and the new instance requests permissions for the role just stored.
        if (idViewpager.getAdapter() != null) {
            // another role: home is built afresh for it
            startActivity(new Intent(this, RootActivity.class));
            finish();
            return;
        }
        tvLoading.setVisibility(View.VISIBLE);
        Map<String, String> body = new HashMap<String, String>();
        body.put("roleId", roleId);
        // Posts the role id to api/permission/menu under ADMIN_URL. startRequest tags it with this
        // page, so it is cancelled if the page is destroyed first.
        GsonRequest<PermissionFormResponse> request = new GsonRequest<PermissionFormResponse>(
                AppConfig.ADMIN_URL + "api/permission/menu", body, PermissionFormResponse.class,
                new Response.Listener<PermissionFormResponse>() {
                    @Override
                    public void onResponse(PermissionFormResponse response) {
                        tvLoading.setVisibility(View.GONE);
                        // Only a positive status counts as success; zero or below shows the server
                        // message and leaves the tabs unbuilt.
                        if (response.getStatus() > 0) {
                            mCrmData = PermissionUtils.filterPanel(response.getData());
                            showTabs();
                        } else {
                            Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvLoading.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
            }
        });
        startRequest(request);
    }

    private void showTabs() {
        floatCircle.setVisibility(mCrmData != null && mCrmData.getFloatPanel() != null ? View.VISIBLE : View.GONE);
        idViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new RootWorkspaceFragment();
                    case 1:
                        return new RootIdentificationFragment();
                    case 2:
                        return new RootMessageFragment();
                    case 3:
                        return new RootReactNativeFragment();
                    default:
                        return new RootMeFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_LABELS.length;
            }
        });
        // A limit equal to the page count keeps all five fragments alive, so switching tabs does
        // not recreate them.
        idViewpager.setOffscreenPageLimit(TAB_LABELS.length);
        tabBar.removeAllViews();
        for (int i = 0; i < TAB_LABELS.length; i++) {
            final int position = i;
            mTabs[i] = new TabView(this);
            mTabs[i].setIcon(TAB_ICONS[i]);
            mTabs[i].setLabel(TAB_LABELS[i]);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            // Zero width with weight 1 gives each of the five tabs a fifth of the bar.
            tabBar.addView(mTabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(0);
    }

    /**
     * Needs showTabs to have run, as it reads every mTabs slot. For example, position 2 shows the
     * message page and selects only its tab.
     */
    private void selectTab(int position) {
        idViewpager.setCurrentItem(position);
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].dispatchSetSelected(i == position);
        }
    }

    /**
     * 收起页签上的提示红点
     */
    public void hideBadge() {
        for (TabView tab : mTabs) {
            if (tab != null) {
                tab.setBadge(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The role spinner always opens the multistore page. The float circle acts only once
        // permission data with a float panel exists.
        if (v.getId() == R.id.spinner_role) {
            Dispatcher.getInstance().dispatcher(this, "multistore");
        } else if (v.getId() == R.id.floatCircle && mCrmData != null && mCrmData.getFloatPanel() != null) {
            Dispatcher.getInstance().dispatcher(this, mCrmData.getFloatPanel().getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        CustomApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
