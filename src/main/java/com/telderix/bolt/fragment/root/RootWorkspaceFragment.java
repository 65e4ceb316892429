/*
 * Builds the workspace home screen of RootActivity from a FunctionPage, taken from the activity's
 * data or from built-in defaults: a row of report cells, a banner with twinkling stars, and a grid
 * of functions. Each report cell and the banner gets a TextSwitcher registered under a BI key that
 * bindBiDispatcher derives from the cell's url. BI responses are maps keyed the same way, so
 * inflateBoardView can route each value to its switcher. BI data is fetched on every resume and
 * then every 60 seconds by a Timer while isResume is true. Each resume also asks for the store
 * lifecycle, which picks a text for the expiry bar or hides it, depending on role, scene and
 * state. Endpoints written as "host:path" are resolved through a JSON host map kept in shared
 * preferences.
 */
package com.telderix.bolt.fragment.root;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.base.SceneBName;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.FenxiaoServiceInfo;
import com.telderix.bolt.domain.model.LifecycleInfo;
import com.telderix.bolt.domain.model.MyService;
import com.telderix.bolt.domain.model.Permission;
import com.telderix.bolt.domain.model.ShopStatus;
import com.telderix.bolt.domain.request.BoardPurchaseRequest;
import com.telderix.bolt.domain.request.BoardWareHouseRequest;
import com.telderix.bolt.domain.request.FenXiaoServiceInfoResponse;
import com.telderix.bolt.domain.request.HomeBiResponse;
import com.telderix.bolt.domain.request.LifecycleResponse;
import com.telderix.bolt.domain.request.MyServiceResponse;
import com.telderix.bolt.domain.request.ShopStatusResponse;
import com.telderix.bolt.fragment.BaseFragment;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.util.DensityUtils;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.util.ScreenUtils;
import com.telderix.bolt.viewController.mainPage.DataGridViewController;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.viewController.mainPage.bean.FunctionPage;
import com.telderix.bolt.viewController.mainPage.model.DefaultMainPanelData;
import com.telderix.bolt.widget.SuperScriptTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Must be hosted by RootActivity: onCreateView casts the activity unchecked, and
 * dismissExpiredNotification casts mActivity the same way.
 */
public class RootWorkspaceFragment extends BaseFragment {

    /**
     * Made visible and filled with mSuperBITag after a successful BI response, but only when that
     * tag is non-empty.
     */
    @BindView(R.id.tv_real_time)
    SuperScriptTextView tvSuper;

    /**
     * Set in onCreateView; every report cell and filler is a third of it, so 1080 px gives 360 px
     * cells.
     */
    private int screenWidth = 0; //屏幕宽度
    private int mOldScrollX = 0;
    private int mCurScrollX = 0;

    private LayoutInflater mInflater;

    /**
     * These three fields are overwritten for every star in addStars, so afterwards they hold the
     * last star's animators; each star's AnimatorSet was already started and keeps running on its
     * own.
     */
    ObjectAnimator scaleX;
    ObjectAnimator scaleY;
    ObjectAnimator fadeInOut;

    /**
     * Maps a BI key to the switcher that shows its value. Entries are put and never removed, so a
     * key reused on refresh points at the newest switcher. Cells whose url and iconUrl are both
     * empty all map under the empty key, and only the last of them stays reachable.
     */
    private HashMap<String, TextSwitcher> mBoardViews = new HashMap<>();
    /**
     * Text last written per BI key; inflateBoardView compares against it so that an unchanged
     * value is not switched in again.
     */
    private HashMap<String, String> mLastBiValues = new HashMap<>();

    /**
     * BI endpoint in "host:path" form, taken from the board panel's url. It stays empty until
     * handleData sees a board panel, and requestBiData sends nothing while it is empty.
     */
    private String mBoardUrl = "";
    /**
     * Taken from the board panel's iconUrl and shown in tvSuper after BI responses.
     */
    private String mSuperBITag = "";
    /**
     * The board panel's className split on commas, for example "warehouseId,originType" gives two
     * entries. It stays null until a non-empty className arrives, and getBoardRequestBody reads it
     * to pick the request body type.
     */
    private String[] mBoardUrlParams;

    /**
     * Drives the 60-second BI polling. Its ticks survive onPause and only check isResume, so ticks
     * while paused send nothing.
     */
    private Timer mBITimer = new Timer();
    /**
     * True between onResume and onPause. The timer thread reads it to decide whether a tick may
     * request BI data.
     */
    private boolean isResume = false;

    @BindView(R.id.layout_center)
    FrameLayout layoutCenter;

    @BindView(R.id.layout_scrollview)
    LinearLayout layoutScrollview;

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.notification)
    FrameLayout notification;

    /**
     * Replaced on every handleData call; null before the first one.
     */
    private DataGridViewController mGridViewController;

    /**
     * Inflates and binds the layout, then fills it from the activity's data or from the defaults.
     * mInflater and screenWidth are set first because handleData needs both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_root_main, container, false);
        ButterKnife.bind(this, v);
        notification = v.findViewById(R.id.notification);
        // Used by handleData to build cells and by both switcher factories to create their
        // TextViews.
        mInflater = LayoutInflater.from(getActivity());
        //屏幕宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        // An unchecked cast: a host other than RootActivity throws ClassCastException here.
        FunctionPage functionPageData = ((RootActivity) getActivity()).getCrmData();
        if (functionPageData == null) {
            functionPageData = DefaultMainPanelData.getInstance().getFunctionPage();
        } else if (functionPageData.getDialogUrl() != null) {
            // The shop status dialog is queried only for the activity's own data; the defaults
            // never carry this path.
            queryShopStatus(getRequestUrl(functionPageData.getDialogUrl().getUrl()));
        }
        // Fills every panel before the view is returned, so the BI keys are registered before the
        // first onResume asks for values.
        handleData(functionPageData);
        return v;
    }

    /**
     * 刷新数据接口
     */
    public void onRefreshData() {
        // Unlike onCreateView this never queries shop status. The rebuilt report switchers stay
        // blank until the next BI response arrives, on the next resume or timer tick, because
        // handleData clears mLastBiValues.
        if (getActivity() != null && getActivity() instanceof RootActivity) {
            FunctionPage functionPageData = ((RootActivity) getActivity()).getCrmData();
            if (functionPageData == null) {
                functionPageData = DefaultMainPanelData.getInstance().getFunctionPage();
            }
            handleData(functionPageData);
        }
    }

    @Override
    public void onStart() {
        // The first tick comes only after 60 s; the immediate fetch comes from onResume.
        super.onStart();
        // a view destroyed earlier cancelled its timer, which can't be scheduled again
        if (mBITimer == null) {
            mBITimer = new Timer();
        }
        //timer 请求 BI
        mBITimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer's own thread, not the main thread.
                if (isResume) {
                    requestBiData();
                }
            }
        }, 60 * 1000, 60 * 1000);// 时间定义为60s
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        MobclickAgent.onPageStart("RootWorkspaceFragment"); //统计页面
        // Fetches at once, so values appear without waiting for the first timer tick.
        requestBiData();

        // Re-checks the lifecycle on every resume, which can show, replace or hide the expiry bar.
        requestLifecycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so that timer ticks stop requesting BI data until the next onResume.
        isResume = false;
        MobclickAgent.onPageEnd("RootWorkspaceFragment");
    }

    /**
     * 生成属于工作台分类的grid view
     */
    private void initView() {
        // The grid is added only if it has no parent yet. Each handleData call builds a new
        // controller, whose fresh grid view is attached in place of the removed one.
        if (mGridViewController != null && mGridViewController.getGridView().getParent() == null) {
            mGridViewController.getGridView().setBackgroundColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, DensityUtils.dp2px(getContext(), 8), 0, 0);
            // Appended as the container's last child, below whatever the layout already holds
            // there.
            container.addView(mGridViewController.getGridView(), params);
        }
    }

    /**
     * Returns the controller built by the latest handleData, or null if handleData has not run
     * yet.
     */
    public DataGridViewController getGridViewController() {
        return mGridViewController;
    }

    /**
     * 处理数据
     */
    private void handleData(FunctionPage functionPageData) {
        // A null page changes nothing, so the views keep what they showed before.
        if (functionPageData != null) {
            // bi
            if (functionPageData.getBoardUrlPanel() != null) {
                // The board panel reuses its generic fields: url is the BI endpoint, iconUrl is
                // the tag text, and className is the comma-separated list of body parameters.
                // Without a board panel, the earlier values are kept.
                mBoardUrl = functionPageData.getBoardUrlPanel().getUrl();
                mSuperBITag = functionPageData.getBoardUrlPanel().getIconUrl();
                String boardUrlParamStr = functionPageData.getBoardUrlPanel().getClassName();
                // An empty className keeps the previous mBoardUrlParams rather than clearing it.
                if (!TextUtils.isEmpty(boardUrlParamStr)) {
                    mBoardUrlParams = boardUrlParamStr.split(",");
                }
            }

            //报表类 会动态
            layoutScrollview.removeAllViews();
            // the switchers are built anew and show nothing yet
            mLastBiValues.clear();
            // With an empty report list, the row stays empty after removeAllViews and gets no
            // fillers.
            if (!functionPageData.getReportPanel().isEmpty()) {
                int allReportSize = functionPageData.getReportPanel().size();


                // Each report becomes one third-width cell. Its switcher is registered under the
                // key that bindBiDispatcher returns, and a divider follows the cell.
                for (Permission reportIcon : functionPageData.getReportPanel()) {
                    View itemView = mInflater.inflate(R.layout.item_main_center_switcher, layoutScrollview, false);
                    //设置gridView中每个item的高宽
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(layoutParams);

                    // Also installs the cell's click handler when the url or iconUrl allows one.
                    String keyBi = bindBiDispatcher(itemView, reportIcon.getUrl(), reportIcon.getIconUrl());

                    TextSwitcher textSwitcher = itemView.findViewById(R.id.tv_sw_bottom);

                    // The factory has to be set before any setText; it supplies the switcher's two
                    // TextViews.
                    textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                        @Override
                        public View makeView() {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_main_center_switcher_include, null, false);
                            return tv;
                        }
                    });
                    // A put under an existing key replaces the older switcher, so a value for that
                    // key reaches only this cell.
                    mBoardViews.put(keyBi, textSwitcher);

                    TextView tvName = itemView.findViewById(R.id.top_tv_name);
                    tvName.setText(reportIcon.getName());

                    layoutScrollview.addView(itemView);
                    // A divider follows every cell, the last one included; fillers get none.
                    layoutScrollview.addView(getVerLine());
                }

                // 补足空白格，使每行凑满3个
                int remain = allReportSize % 3 == 0 ? 0 : 3 - allReportSize % 3;
                // For example, 4 reports give 4 % 3 = 1, so remain = 2 fillers; 6 reports give 0.
                // Fillers use a plain layout with blank texts, have no switcher and are not in
                // mBoardViews.
                for (int i = 0; i < remain; i++) {
                    View itemView = mInflater.inflate(R.layout.item_main_center, layoutScrollview, false);
                    //设置gridView中每个item的高宽
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);

                    itemView.setLayoutParams(layoutParams);

                    TextView tvValue = itemView.findViewById(R.id.top_tv_value);
                    TextView tvName = itemView.findViewById(R.id.top_tv_name);
                    tvValue.setText("");
                    tvName.setText("");

                    layoutScrollview.addView(itemView);
                }
            }
            //banner
            if (functionPageData.getBannerPanel() != null) {
                // The banner is looked up in the inflated layout rather than built, so the same
                // view and switcher serve every refresh.
                View bannerView = container.findViewById(R.id.linear_center);

                String keyBi = bindBiDispatcher(bannerView, functionPageData.getBannerPanel().getUrl(), functionPageData.getBannerPanel().getIconUrl());

                TextSwitcher textSwitcher = (TextSwitcher) bannerView.findViewById(R.id.tv_sw_top);
                // The banner view stays across refreshes, and a switcher takes only two views.
                if (textSwitcher.getChildCount() == 0) {
                    textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                        @Override
                        public View makeView() {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_main_top_switcher_include, null, false);
                            return tv;
                        }
                    });
                }
                mBoardViews.put(keyBi, (TextSwitcher) bannerView.findViewById(R.id.tv_sw_top));

                TextView tvName = bannerView.findViewById(R.id.top_tv_name);
                tvName.setText(functionPageData.getBannerPanel().getName());

                // Builds the stars only on the first call, because addStars skips a container that
                // already has children.
                addStars();
            } else {
                // No banner panel: the banner keeps whatever it showed before.
                L.d("data为空");
            }

            //工作台职能
            List<Permission> gridData = functionPageData.getWorkPanel();
            // A new grid controller replaces the old one each time, and its grid the old grid;
            // getGridViewController returns the latest.
            if (mGridViewController != null) {
                // Detaching the old grid gives the new controller's grid an empty slot, and
                // initView attaches it there.
                container.removeView(mGridViewController.getGridView());
            }
            mGridViewController = new DataGridViewController(getContext(), gridData);
            initView();
        }
    }

    /**
     * init dispatcher with key, return bi request param of board.
     *
     * @param viewParent
     * @return
     */
    private String bindBiDispatcher(View viewParent, String url, final String iconUrl) {

        // Sets the cell's click action and returns its BI key. With a non-empty iconUrl, a click
        // dispatches iconUrl and the whole url is the key. Otherwise, a url with a slash splits at
        // the first one: "sales/orderList?type=1&day" gives the key "sales", the target
        // "orderList" and the extras type="1", day="". A url with no slash is used whole as the
        // key and gets no click. If both url and iconUrl are empty, the key is empty and no click
        // is set.
        String keyBi = "";

        if (!TextUtils.isEmpty(iconUrl)) {
            viewParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dispatcher.getInstance().dispatcher(mContext, iconUrl);
                }
            });
            keyBi = url;
        } else if (!TextUtils.isEmpty(url)) {
            //设置bi的点击
            String uri = "";
            //设置带参数的跳转
            Bundle bundle = new Bundle();
            // Only the first slash splits, so "a/b/c" gives the key "a" and the target "b/c".
            if (url.contains("/")) {
                String navigateUrl = url.substring(url.indexOf("/") + 1);
                keyBi = url.substring(0, url.indexOf("/"));
                uri = navigateUrl;
                if (navigateUrl.contains("?")) {
                    uri = navigateUrl.substring(0, navigateUrl.indexOf("?"));
                    String query = navigateUrl.substring(navigateUrl.indexOf("?") + 1);
                    if (!TextUtils.isEmpty(query)) {
                        // Empty pairs such as the gap in "a=1&&b=2" are skipped. For "x=1=2" only
                        // the text between the first and second "=" is kept.
                        String[] pairs = query.split("&");
                        int length = pairs.length;
                        if (length > 0) {
                            for (String pair : pairs) {
                                if (!TextUtils.isEmpty(pair)) {
                                    String[] keyValue = pair.split("=");
                                    // A pair like "a" has no value part and gets an empty one.
                                    bundle.putString(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                                }
                            }
                        }
                    }
                }
                // A url like "sales/" or "sales/?a=1" leaves the target empty, so no click is set
                // and the parsed extras are dropped.
                if (uri.length() > 0) {
                    final String finalUri = uri;
                    viewParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bundle is captured by the listener, so every click passes the
                            // same extras object.
                            Dispatcher.getInstance().dispatcher(mContext, finalUri, bundle, "");
                        }
                    });
                }

            } else {
                keyBi = url;
            }
        }
        return keyBi;
    }

    /**
     * Scatters 12 stars over a 4 × 3 grid spanning the screen width and 100 dp of height, each
     * placed at random inside its own grid cell. The empty-container check makes it run once per
     * view, so refreshes do not stack more stars.
     */
    private void addStars() {
        final ViewGroup viewGroup = (ViewGroup) container.findViewById(R.id.relative_stars);
        if (viewGroup.getChildCount() <= 0) {
            viewGroup.removeAllViews();
            int width = ScreenUtils.getScreenWidth(getContext());
            int height = ScreenUtils.dip2px(getContext(), 100);

            int grid_x = 4;
            int grid_y = 3;
            Random random = new Random();
            for (int i = 0; i < grid_x; i++) {
                for (int j = 0; j < grid_y; j++) {
                    ImageView starImageView = new ImageView(getContext());
                    starImageView.setBackgroundResource(R.drawable.icon_star);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // With a 1080 px width each column is 270 px, so the star at i = 2 gets a left
                    // margin from 540 to 809.
                    layoutParams.leftMargin = width * i / grid_x + random.nextInt(width / grid_x);
                    layoutParams.topMargin = height * j / grid_y + random.nextInt(height / grid_y);
                    viewGroup.addView(starImageView, layoutParams);

                    scaleX = ObjectAnimator.ofFloat(starImageView, "scaleX", 0.9f, 1f);
                    scaleY = ObjectAnimator.ofFloat(starImageView, "scaleY", 0.9f, 1f);
                    // Scale goes from 0.9 to 1 and alpha from 0.3 to 1, and REVERSE with INFINITE
                    // repeat makes each star pulse back and forth forever.
                    fadeInOut = ObjectAnimator.ofFloat(starImageView, "alpha", 0.3f, 1f);

                    scaleX.setRepeatMode(ObjectAnimator.REVERSE);
                    scaleX.setRepeatCount(ObjectAnimator.INFINITE);
                    scaleY.setRepeatMode(ObjectAnimator.REVERSE);
                    scaleY.setRepeatCount(ObjectAnimator.INFINITE);
                    fadeInOut.setRepeatCount(ObjectAnimator.INFINITE);
                    fadeInOut.setRepeatMode(ObjectAnimator.REVERSE);
                    // Only the fade is delayed, so alpha trails the scaling by 200 ms in each
                    // star.
                    fadeInOut.setStartDelay(200L);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(scaleX).with(scaleY).with(fadeInOut);
                    // The set's duration applies to all three animators: a random 1000 to 3999 ms
                    // per star, so the stars drift out of step.
                    animatorSet.setDuration(random.nextInt(3000) + 1000);
                    animatorSet.start();
                }
            }
        }
    }

    /**
     * Builds a 0.5 dp wide, full-height gray divider at 20% alpha.
     */
    private View getVerLine() {
        View verLine = new View(getContext());
        verLine.setBackgroundColor(Color.GRAY);
        verLine.setAlpha(0.2f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(getContext(), 0.5f),
                ViewGroup.LayoutParams.MATCH_PARENT);
        verLine.setLayoutParams(layoutParams);
        return verLine;
    }

    /**
     * Exact, case-sensitive comparison with no trimming, so "warehouseId, originType" does not
     * match "originType" because of the leading space. getBoardRequestBody calls it only after
     * checking mBoardUrlParams for null.
     */
    private boolean matchBoardUrlParam(String param) {
        boolean matched = false;
        if (mBoardUrlParams.length > 0) {
            for (String urlParam : mBoardUrlParams) {
                if (urlParam.equals(param)) {
                    matched = true;
                    break;
                }
            }
        }
        return matched;
    }

    /**
     * Picks the BI request body from the listed parameters. warehouseId wins when both are listed.
     * With neither listed, or no list at all, a plain BaseRequest is sent.
     */
    private BaseRequest getBoardRequestBody() {
        BaseRequest requestBody = new BaseRequest();
        if (mBoardUrlParams != null && mBoardUrlParams.length > 0) {
            if (matchBoardUrlParam("warehouseId")) {
                BoardWareHouseRequest request = new BoardWareHouseRequest();
                // The warehouse id comes from shared preferences and falls back to an empty
                // string.
                request.setWarehouseId((String) SPUtils.get(CustomApplication.getInstance(), "warehouseId", ""));
                requestBody = request;
            } else if (matchBoardUrlParam("originType")) {
                BoardPurchaseRequest purchaseRequestBody = new BoardPurchaseRequest();
                purchaseRequestBody.setOriginType("online_purchase");
                requestBody = purchaseRequestBody;
            }
        }
        return requestBody;
    }

    /**
     * call requestBiData of base fragment api request.
     */
    private void requestBiData() {
        L.d("--> requestBiData: " + mBoardUrl);
        // 第一次初始化时，BI的url为空，拿不到数据，所以每次重新请求要重新判断
        String url = getRequestUrl(mBoardUrl);
        // Gets an empty result when there is no board url yet, the host is unknown or the url has
        // more than one colon, and then no request is sent.
        if (!TextUtils.isEmpty(url)) {
            GsonRequest<HomeBiResponse> biRequest = new GsonRequest<>(url,
                    getBoardRequestBody(), HomeBiResponse.class,
                    new Response.Listener<HomeBiResponse>() {
                        @Override
                        public void onResponse(HomeBiResponse response) {
                            // A positive status means success; anything else is only logged.
                            if (response.getStatus() > 0) {
                                handleBiData(response.getData());
                            } else {
                                L.e("request login user info extra failed, reason: " + response.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    L.e(error.toString());
                }
            });
            startRequest(biRequest, true);
        }
    }

    /**
     * Errors are ignored, and the dialog appears only when the response carries data.
     */
    private void queryShopStatus(String url) {
        if (!TextUtils.isEmpty(url)) {
            GsonRequest<ShopStatusResponse> biRequest = new GsonRequest<>(url,
                    new BaseRequest(), ShopStatusResponse.class, new Response.Listener<ShopStatusResponse>() {
                @Override
                public void onResponse(ShopStatusResponse response) {
                    if (response != null && response.getData() != null) {
                        showDialog(response.getData());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            startRequest(biRequest, true);
        }
    }

    /**
     * Builds a dialog that cannot be cancelled. One label gives a single positive button. With two
     * labels, labels[1] is the positive button and labels[0] the negative one. Each button hands
     * its label to gotoShopUrl. Null labels show no dialog, while zero or more than two labels
     * show it without buttons.
     */
    private void showDialog(ShopStatus shopStatus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(shopStatus.getTitle())
                .setMessage(shopStatus.getMessage())
                .setCancelable(false);
        final ShopStatus.ButtonLabels[] labels = shopStatus.getButtonLabels();
        if (labels != null) {
            if (labels.length == 1) {
                String positiveText = labels[0].getName();
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoShopUrl(labels[0]);
                    }
                });
            } else if (labels.length == 2) {
                String positiveText = labels[1].getName();
                String negativeStr = labels[0].getName();
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoShopUrl(labels[1]);
                    }
                });
                builder.setNegativeButton(negativeStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoShopUrl(labels[0]);
                    }
                });
            }
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * A uri wins over a url. A uri is dispatched and may then finish the activity. A url is
     * resolved and requested once, and the response is ignored.
     */
    private void gotoShopUrl(ShopStatus.ButtonLabels buttonLabels) {
        if (buttonLabels != null) {
            if (!TextUtils.isEmpty(buttonLabels.getUri())) {
                Dispatcher.getInstance().dispatcher(getActivity(), buttonLabels.getUri());
                if (buttonLabels.isClosePage()) {
                    getActivity().finish();
                }
            } else if (!TextUtils.isEmpty(buttonLabels.getUrl())) {
                String url = getRequestUrl(buttonLabels.getUrl());
                GsonRequest<BaseResponse> request = new GsonRequest<>(url,
                        new BaseRequest(), BaseResponse.class, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                startRequest(request, true);
            }
        }
    }

    /**
     * Resolves "host:path" through getHostAPILocal. For example, "oms_api:order/list" becomes the
     * stored base for "oms_api", then "/", then "order/list". An empty input, more than one colon
     * or an unknown host gives an empty result, and text without a colon is returned unchanged.
     */
    private String getRequestUrl(String optionUrl){
        if (TextUtils.isEmpty(optionUrl)) {
            optionUrl = "";
        } else if (optionUrl.contains(":")) {
            // host:path
            String[] values = optionUrl.split(":");
            // Exactly one colon must split the text; "a:b:c" gives three parts and is rejected.
            if (values.length == 2) {
                String host = values[0];
                optionUrl = getHostAPILocal("", host, values);
            } else {
                optionUrl = "";
            }
        }
        return optionUrl;
    }

    /**
     * get api host from local data.
     *
     * @param optionUrl
     * @param host
     * @param values
     * @return
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String getHostAPILocal(String optionUrl, String host, String[] values) {
        //从本地取host
        String hostStr = (String) SPUtils.get(mContext, "hosts_api", "");
        // Parses the "hosts_api" preference as a JSON object of host names to base URLs, using
        // ArrayMap, which needs API 19. The result is optionUrl unchanged unless the host is
        // present with a non-empty base.
        if (!TextUtils.isEmpty(hostStr)) {
            Gson gson = new Gson();
            ArrayMap<String, String> tempMap = gson.fromJson(hostStr, ArrayMap.class);
            if (tempMap != null && tempMap.containsKey(host)) {
                String hostUrl = tempMap.get(host);
                if (!TextUtils.isEmpty(hostUrl)) {
                    // File.separator is "/" on Android, so the base and the path are joined with
                    // one slash.
                    optionUrl = hostUrl + File.separator + values[1];
                }
            }
        }
        return optionUrl;
    }

    /**
     * get api host from static.
     *
     * @param optionUrl
     * @param host
     * @param values
     * @return
     */
    private String getHostAPI(String optionUrl, String host, String[] values) {
        //配置url请求
        if (host.equals("admin_api")) {
            // Maps fixed host names to AppConfig base URLs and appends the path with no separator.
            // An unknown host returns optionUrl unchanged.
            optionUrl = AppConfig.ADMIN_URL + values[1];
        } else if (host.equals("admin_crm_api")) {
            optionUrl = AppConfig.CRM_URL + values[1];
        } else if (host.equals("oms_api")) {
            optionUrl = AppConfig.OMS_URL + values[1];
        } else if (host.equals("d2p_api")) {
            optionUrl = AppConfig.D2P_URL + values[1];
        } else if (host.equals("d2c_api")) {
            optionUrl = AppConfig.D2C_URL + values[1];
        } else if (host.equals("cash_pad_api")) {
            optionUrl = AppConfig.CASH_API_URL + values[1];
        } else if (host.equals("csp_api")) {
            optionUrl = AppConfig.CSP_URL + values[1];
        } else if (host.equals("qm_talent_api")) {
            optionUrl = AppConfig.TALENT_URL + values[1];
        }
        return optionUrl;
    }

    /**
     * handle bi data and handle switch view, the key is uri of api request.
     *
     * @param data
     */
    private void handleBiData(HashMap<String, String> data) {
        // A null map changes nothing. Each entry is offered to its switcher, and the tag is shown
        // again after every successful response.
        if (data != null) {
            Iterator<Map.Entry<String, String>> iter = data.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                Object val = entry.getValue();

                inflateBoardView(key, val);
            }

            if (!TextUtils.isEmpty(mSuperBITag)) {
                tvSuper.setVisibility(View.VISIBLE);
                tvSuper.setText(mSuperBITag);
            }
        }
    }

    /**
     * Finds the switcher registered under key; keys with no switcher are ignored. A null value is
     * shown as "-" and any other value through String.valueOf, so a Double 12.5 shows "12.5".
     */
    private void inflateBoardView(String key, Object val) {
        Iterator<Map.Entry<String, TextSwitcher>> boardIter = mBoardViews.entrySet().iterator();
        while (boardIter.hasNext()) {
            Map.Entry<String, TextSwitcher> boardEntry = boardIter.next();
            String boardKey = boardEntry.getKey();
            final TextSwitcher boardView = boardEntry.getValue();
            if (key.equals(boardKey)) {
                String showVal = "";

                if (val == null) {
                    showVal = "-";
                } else if (val instanceof String) {
                    showVal = String.valueOf((String) val);
                } else if (val instanceof Integer) {
                    showVal = String.valueOf((int) val);
                } else if (val instanceof Boolean) {
                    showVal = String.valueOf((boolean) val);
                } else if (val instanceof Double) {
                    showVal = String.valueOf((double) val);
                } else if (val instanceof Float) {
                    showVal = String.valueOf((float) val);
                } else if (val instanceof Long) {
                    showVal = String.valueOf((long) val);
                } else {
                    showVal = String.valueOf(val);
                }

                // Writes only on a change. With a stored "100", a new "100" is skipped and "120"
                // is written and stored. An empty stored value counts as not yet shown.
                String lastVal = mLastBiValues.get(key);
                if (TextUtils.isEmpty(lastVal) || !lastVal.equals(showVal)) {
                    boardView.setText(showVal);
                    mLastBiValues.put(key, showVal);
                }
                break;
            }
        }
    }

    /**
     * show expire notification.
     */
    public void showNotificationOld(String serviceName, long overdueDays) {

        // Falls back to the activity's view when the bound field is null.
        if (notification == null) {
            notification = mActivity.findViewById(R.id.notification);
        }

        notification.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            RelativeLayout expiredView = (RelativeLayout) inflater
                    .inflate(R.layout.include_expire_notification, null, false);
            TextView content = (TextView) expiredView
                    .findViewById(R.id.content);
            // Zero days uses the "less than one day" text, which takes only the service name; any
            // other count also fills in the day count.
            if (Math.abs(overdueDays) == 0) {
                String last_day;
                if(AppConfig.getSceneBName().equals(SceneBName.PARTNERSHOP.getBname())){
                    last_day = getResources()
                            .getString(R.string.service_info_mode_expired_almost_less_one_partner_shop);
                }else{
                    last_day = getResources()
                            .getString(R.string.service_info_mode_expired_almost_less_one);
                }
                content.setText(String.format(last_day,
                        serviceName));
            } else {
                String tip;
                if(AppConfig.getSceneBName().equals(SceneBName.PARTNERSHOP.getBname())){
                    tip = getResources().getString(
                            R.string.service_info_mode_expired_almost_partner_shop);
                }else{
                    tip = getResources().getString(
                            R.string.service_info_mode_expired_almost);
                }
                content.setText(String.format(tip,
                        serviceName, String.valueOf(overdueDays)));
            }

            //渠道分销到期不显示“从新开通”按钮
            if(AppConfig.getSceneBName().equals(SceneBName.PARTNERSHOP.getBname())){
                // The partner shop scene hides the button; other scenes dispatch "bookingship"
                // from it.
                expiredView.findViewById(R.id.btn).setVisibility(View.GONE);
            }else{
                expiredView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dispatcher.getInstance()
                                .dispatcher(mContext, "bookingship");
                    }
                });
            }
            if (notification != null) {
                // Replacing the children leaves only one notification in the bar at a time.
                notification.removeAllViews();
                notification.addView(expiredView);
            }

        }
    }

    /**
     * Same bar as showNotificationOld, but with ready-made text and the button always active.
     */
    public void showNotification(String notificationText){
        if (notification == null) {
            notification = mActivity.findViewById(R.id.notification);
        }

        notification.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            RelativeLayout expiredView = (RelativeLayout) inflater
                    .inflate(R.layout.include_expire_notification, null, false);
            TextView content = (TextView) expiredView
                    .findViewById(R.id.content);
            content.setText(notificationText);
            expiredView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dispatcher.getInstance()
                            .dispatcher(mContext, "bookingship");
                }
            });
            if (notification != null) {
                notification.removeAllViews();
                notification.addView(expiredView);
            }

        }
    }

    /**
     * hide expire notification.
     */
    public void hideNotification() {
        // Unlike the show methods, this has no fallback lookup and relies on the field bound in
        // onCreateView.
        notification.setVisibility(View.GONE);
    }

    /**
     * Deliberately empty; clicks are handled by the listeners set on each view.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Only defers to the base class; the timer is torn down in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled java.util.Timer cannot be scheduled again, so onStart makes a new one.
        if (mBITimer != null) {
            // purge drops cancelled tasks, and cancel stops the timer thread and discards any
            // scheduled task.
            mBITimer.purge();
            mBITimer.cancel();
            // Nulling the field lets onStart see that it must build a new Timer.
            mBITimer = null;
        }
    }


    /**
     * Public and called on every onResume. The talent scene skips the request and hides the bar
     * straight away.
     */
    public void requestLifecycle() {
        // 达人场景不查询生命周期，直接隐藏过期提示
        if (SceneBName.TALENT.getBname().equals(AppConfig.getSceneBName())) {
            dismissExpiredNotification();
        } else {
            String lifecycleUrl = AppConfig.ADMIN_URL + "api/permission/lifecycle";

            // Failures are ignored, and a null response changes nothing.
            GsonRequest<LifecycleResponse> request = new GsonRequest<>(lifecycleUrl, new BaseRequest(), LifecycleResponse.class, new Response.Listener<LifecycleResponse>() {
                @Override
                public void onResponse(LifecycleResponse response) {
                    if (response != null) {
                        handleLifecycle(response.getData());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            startRequest(request, true);
        }

    }

    private void handleLifecycle(LifecycleInfo info) {
        if (info != null) {
            // Stores the state and expire time for every role before the role check, so AppConfig
            // is updated even when no bar is shown.
            AppConfig.setLifecycle(info.getLifecycle());
            // For example, a grace time of 3 and an expire time of 4 store 3 + 4 + 1 = 8.
            AppConfig.setExpireTime(info.getGrace_time() + info.getExpireTime() + 1);
            String lifecycle = info.getLifecycle();
            // 仅 boss 角色显示过期提示
            if (!TextUtils.isEmpty(lifecycle) && AppConfig.getRoleBName().equals("boss")) {
                // Only a boss with a non-empty lifecycle reaches this point. Any state not listed
                // here leaves the bar as it was.
                if (lifecycle.equals("normal")) {
                    if (AppConfig.getSceneBName().equals(SceneBName.ONLINEDISTRIBUTION.getBname())) {
                        requestFenXiaoServiceInfo();
                    } else {
                        dismissExpiredNotification();
                    }
                } else if (lifecycle.equals("probation") || lifecycle.equals("upcoming")) {
                    // The online distribution scene shows quota or time-based text; other scenes
                    // check the service list.
                    if (AppConfig.getSceneBName().equals(SceneBName.ONLINEDISTRIBUTION.getBname())) {
                        requestFenXiaoServiceInfo();
                    } else {
                        requestServiceInfo();
                    }
                } else if (lifecycle.equals("prepay")) {
                    String notificationText = getString(R.string.store_lifecycle_buy_hint);
                    showExpiredNotificationLifeCycle(notificationText);
                } else if (lifecycle.equals("protect")) {
                    String notificationText = getString(R.string.store_lifecycle_protect);
                    // The protect text gets the same day count that was stored in AppConfig.
                    showExpiredNotificationLifeCycle(String.format(notificationText, String.valueOf(info.getGrace_time() + info.getExpireTime() + 1)));
                } else if (lifecycle.equals("close")) {
                    String notificationText = getString(R.string.store_lifecycle_expired);
                    showExpiredNotificationLifeCycle(notificationText);
                }
            } else {
                dismissExpiredNotification();
            }
        }

    }

    /**
     * Picks the bar text from the scene service. With no expire time: a limit of 1 to 5 shows the
     * remaining count (3 gives "3"), 0 or below shows the "equal" text, and above 5 the "overflow"
     * text. With an expire time, the absolute number of expire days is shown.
     */
    private void requestFenXiaoServiceInfo() {
        String url = AppConfig.ADMIN_URL + "api/store/getInfo";
        GsonRequest<FenXiaoServiceInfoResponse> request = new GsonRequest<>(url, new BaseRequest(), FenXiaoServiceInfoResponse.class, new Response.Listener<FenXiaoServiceInfoResponse>() {
            @Override
            public void onResponse(FenXiaoServiceInfoResponse response) {
                if (response != null) {
                    FenxiaoServiceInfo data = response.getData();
                    if(data != null && data.getSceneService() != null){
                        FenxiaoServiceInfo.SceneService service = response.getData().getSceneService();
                        if(service != null){
                            String serviceString = "";
                            if(service.getLimit() > 0 && service.getLimit() <= 5 && service.getExpireTime() == null){
                                serviceString = String.format(getString(R.string.store_fengxiao_info_left), service.getServiceName(), String.valueOf(service.getLimit()));
                            }else if(service.getExpireTime() == null){
                                if(service.getLimit() <= 0){
                                    serviceString = getString(R.string.store_fengxiao_info_equal);
                                }else{
                                    serviceString = getString(R.string.store_fengxiao_info_overflow);
                                }
                            }else{
                                serviceString = String.format(getString(R.string.store_fengxiao_info_left_time), service.getServiceName(), String.valueOf(Math.abs(service.getExpireDay())));
                            }
                            showExpiredNotificationLifeCycle(serviceString);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        startRequest(request, true);
    }

    private void requestServiceInfo() {
        //云餐饮屏蔽此请求
        if (!AppConfig.getSceneBName().equals("cloudOrder")) {
            // The cloudOrder scene skips this request entirely.
            String url = AppConfig.ADMIN_URL + "api/boss/index/getServiceInfo";
            BaseRequest requestBody = new BaseRequest();

            GsonRequest<MyServiceResponse> request = new GsonRequest<>(url, requestBody, MyServiceResponse.class,
                    new Response.Listener<MyServiceResponse>() {
                        @Override
                        public void onResponse(MyServiceResponse response) {
                            if (response.getStatus() > 0) {

                                // The raw cast treats the response data as a list of MyService.
                                List<MyService> bookingServices = (List) response.getData();

                                handleServerInfo(bookingServices);
                            } else {
                                L.e("api/boss/index/getServiceInfo, reason: " + response.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null) {
                        L.e(error.toString() + error.getMessage());
                    }
                }
            });
            startRequest(request, true);
        }

    }

    /**
     * handle boss information data.
     *
     * @param data
     */
    private void handleServerInfo(List<MyService> data) {
        // Only services of type 0 in status 2 change the bar. When several match, each replaces
        // the last, so the final one stays shown.
        for (MyService service : data) {
            if (service != null && service.getServiceType() == 0) {
                int status = service.getServiceStatus();
                switch (status) {
                    case 2:// 过期使用
                        if (AppConfig.getRoleBName().equals("boss")) {
                            showExpiredNotification(service.getServiceName(),
                                    service.getExpireDay());
                        } else {
                            dismissExpiredNotification();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Thin wrapper kept for naming; it passes both values to showNotificationOld unchanged.
     */
    private void showExpiredNotification(String serviceName, long overdueDays) {

        showNotificationOld(serviceName, overdueDays);
    }

    /**
     * Thin wrapper over showNotification.
     */
    private void showExpiredNotificationLifeCycle(String notificationText){
        showNotification(notificationText);

    }

    /**
     * Hides the bar and the activity's badge together; the cast requires the host to be
     * RootActivity.
     */
    private void dismissExpiredNotification() {
        hideNotification();
        ((RootActivity) mActivity).hideBadge();
    }

}
