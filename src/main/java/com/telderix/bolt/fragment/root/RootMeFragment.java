/*
 * Builds the "me" tab: each resume fetches the account's base info for the avatar, nickname, phone
 * line and certification label, then rebuilds the row list from the host activity's FunctionPage.
 * Each row comes from one Permission. Rows whose url matches a known key are saved in a field and
 * start their own request. That request's callback later writes the row's subtitle or badge
 * through the field. The callback does not capture the view itself, so a reply arriving after a
 * rebuild updates whichever view the field holds then. Tapping a row dispatches its url; tapping
 * the profile dispatches "multistore" with tab "me".
 */
package com.telderix.bolt.fragment.root;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.AcctData;
import com.telderix.bolt.domain.model.MyService;
import com.telderix.bolt.domain.model.Permission;
import com.telderix.bolt.domain.model.TelderixUserInfo;
import com.telderix.bolt.domain.model.TicketVo;
import com.telderix.bolt.domain.model.WareHouse;
import com.telderix.bolt.domain.request.AcctDataResponse;
import com.telderix.bolt.domain.request.BaseInfoResponse;
import com.telderix.bolt.domain.request.MyServiceResponse;
import com.telderix.bolt.domain.request.WareHouseListResponse;
import com.telderix.bolt.fragment.BaseFragment;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.util.ColorUtils;
import com.telderix.bolt.util.DensityUtils;
import com.telderix.bolt.util.GlideCircleTransform;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.util.StrUtils;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.viewController.mainPage.bean.FunctionPage;
import com.telderix.bolt.widget.CommonItemRightSubTitle;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 首页，我的tab
 */
public class RootMeFragment extends BaseFragment {

    /**
     * Holds the permission rows and their spacer views; handleData empties and refills it on each
     * resume.
     */
    @BindView(R.id.itemContainer)
    LinearLayout mContainer;
    @BindView(R.id.layout_profile)
    RelativeLayout mLayoutProfile;
    @BindView(R.id.img_head)
    ImageView mImgHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_nickName)
    TextView mNickName;
    @BindView(R.id.tv_role)
    TextView mTvRole;

    /**
     * Set in onCreateView from the activity and used by handleData to inflate each item_me_info
     * row.
     */
    private LayoutInflater mInflater;
    /**
     * Last resolved avatar URL; starts empty and keeps its previous value when a reply carries no
     * logo, and that value is still handed to Glide.
     */
    private String headUrl = "";

    /**********************
     * 权益查询相关
     ************************/
    private CommonItemRightSubTitle bookingShipView = null;
    /**
     * Rows saved by handleData for the leftbalance, cashcoupon and warehouseswitch keys; they stay
     * null until a matching permission appears, and every callback checks for null before writing.
     */
    private CommonItemRightSubTitle leftbalance = null;
    private CommonItemRightSubTitle cupon = null;
    private CommonItemRightSubTitle warehouseName = null;

    /**
     * 钱包余额
     */
    private CommonItemRightSubTitle walletTextView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root_me, container, false);
        // The inflater comes from the activity rather than the one passed in, and is kept for the
        // row inflation in handleData.
        mInflater = LayoutInflater.from(getActivity());
        // Binding must happen here, before onResume, because inflateView and handleUserInfo use
        // the bound fields and would hit null views otherwise.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Both steps run on every resume, so coming back to the tab refetches the header and rebuilds
     * all rows, which fires their requests again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause so the analytics start and end
        // calls pair up.
        MobclickAgent.onPageStart("RootMeFragment");

        requestUserBaseInfo();
        inflateView();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RootMeFragment");
    }

    /**
     * Sends an empty BaseRequest to the admin baseInfo endpoint; a positive status passes the data
     * to handleUserInfo, while a non-positive status or a network error is only logged and the
     * header keeps its previous content.
     */
    public void requestUserBaseInfo() {
        String url = AppConfig.ADMIN_URL + "api/store/account/baseInfo";
        BaseRequest requestBody = new BaseRequest();
        GsonRequest request = new GsonRequest<BaseInfoResponse>(url, requestBody, BaseInfoResponse.class,
                new Response.Listener<BaseInfoResponse>() {
                    @Override
                    public void onResponse(BaseInfoResponse response) {
                        // Any status above zero counts as success; zero and negatives fall to the
                        // log branch.
                        if (response.getStatus() > 0) {
                            TelderixUserInfo user = response.getData();
                            handleUserInfo(user);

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

        startRequest(request,true);
    }

    /**
     * Fills the header from the reply's TicketVo; a null user or null TicketVo leaves every header
     * view unchanged.
     */
    private void handleUserInfo(TelderixUserInfo userInfo) {
        if (userInfo != null && userInfo.getTicketVo() != null) {
            TicketVo ticketVo = userInfo.getTicketVo();
            if (!TextUtils.isEmpty(ticketVo.getUserLogo())) {
                // A logo containing "http" is used as is; otherwise it is treated as relative, so
                // "img/a.png" becomes AppConfig.IMAGE_URL followed by "img/a.png".
                if (ticketVo.getUserLogo().contains("http")) {
                    headUrl = ticketVo.getUserLogo();
                } else {
                    headUrl = AppConfig.IMAGE_URL + ticketVo.getUserLogo();
                }

                // Shares the resolved URL through AppConfig; it is only stored when a logo was
                // present.
                AppConfig.setHeadUrl(headUrl);
            }
            // Loads headUrl into mImgHead with the default avatar as both placeholder and error
            // image, cached on disk and cropped through GlideCircleTransform with the white
            // colour.
            Glide.with(mActivity).load(headUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default)
                    .crossFade()
                    .transform(new GlideCircleTransform(mActivity, 1, mContext.getResources().getColor(R.color.white)))
                    .into(mImgHead);

            // An empty nickname leaves both the text view and the AppConfig user name as they
            // were.
            if (!TextUtils.isEmpty(ticketVo.getNickName())) {
                mNickName.setText(ticketVo.getNickName());

                AppConfig.setUserName(ticketVo.getNickName());
            }

            // Runs even when the status is null; setCertStatus then keeps its uncert defaults.
            setCertStatus(ticketVo.getPersonalAuthStatus());

            if (!TextUtils.isEmpty(ticketVo.getCellphone())) {
                // The phone number is inserted into the telderix_tickid format string; an empty
                // number leaves the previous text.
                mTvName.setText(String.format(getString(R.string.telderix_tickid), ticketVo.getCellphone()));
            }
        }
    }

    /**
     * 设置认证状态
     */
    private void setCertStatus(String status) {
        // 设置认证准入状态相关字样
        int stringRes = R.string.uncert;
        // These defaults cover a null status and any value other than "1" to "4"; for example "3"
        // switches to certed, color_certed and shape_mine_certed, while "5" keeps the uncert text,
        // colour and shape.
        int colorRes = getResources().getColor(R.color.color_uncert);
        int backRes = R.drawable.shape_mine_uncert;

        // Checking null first keeps the equals calls below from throwing.
        if (status == null) {

        } else if (status.equals("2")) {
            stringRes = R.string.uncert;
            colorRes = getResources().getColor(R.color.color_uncert);
            backRes = R.drawable.shape_mine_uncert;
        } else if (status.equals("1")) {
            stringRes = R.string.certing;
            colorRes = getResources().getColor(R.color.color_certing);
            backRes = R.drawable.shape_mine_certing;
        } else if (status.equals("3")) {
            stringRes = R.string.certed;
            colorRes = getResources().getColor(R.color.color_certed);
            backRes = R.drawable.shape_mine_certed;
        } else if (status.equals("4")) {
            stringRes = R.string.unpass;
            colorRes = getResources().getColor(R.color.color_unpass);
            backRes = R.drawable.shape_mine_unpass;
        }
        // Text, colour and background are applied together, so the three always come from the same
        // branch.
        mTvRole.setText(stringRes);
        mTvRole.setTextColor(colorRes);
        mTvRole.setBackgroundResource(backRes);
    }

    /**
     * Casts the host to RootActivity, so this fragment only works inside that activity; any other
     * host throws ClassCastException.
     */
    private void inflateView() {
        FunctionPage functionPage = ((RootActivity) getActivity()).getCrmData();


        // The listener is set again on every resume and replaces the earlier one.
        mLayoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tab", "me");
                Dispatcher.getInstance().dispatcher(mContext, "multistore", bundle, "");
            }
        });

        // With no function page the container is not touched, so rows from the last rebuild stay
        // on screen.
        if (functionPage != null) {

            handleData(functionPage);
        }
    }

    /**
     * Rebuilds the row list from getMePanel. For each Permission it inflates a row, sets its title
     * and url tag, and wires any key-specific request. It then sets the icon and click handler and
     * appends a spacer.
     */
    private void handleData(FunctionPage functionPage) {

        List<Permission> profileList = functionPage.getMePanel();
        // The container is cleared before the empty check, so a null or empty panel leaves it
        // blank rather than showing stale rows.
        mContainer.removeAllViews();

        if (profileList == null || profileList.isEmpty()) {
            return;
        }
        for (int i = 0; i < profileList.size(); i++) {
            final Permission permission = profileList.get(i);
            // The cast requires item_me_info's root view to be a CommonItemRightSubTitle; it is
            // inflated without a parent and gets its parent when added below.
            CommonItemRightSubTitle view = (CommonItemRightSubTitle) mInflater.inflate(R.layout.item_me_info, null);

            view.setTitle(permission.getName());
            // The tag carries the url that the click listener reads back and dispatches.
            view.setTag(permission.getUrl());

            // Each matching key overwrites its field and starts a request; if two permissions
            // share a key, the field ends up on the later row and both replies write to that row.
            if (!TextUtils.isEmpty(permission.getUrl()) && permission.getUrl().equals("bookingship")) {
                bookingShipView = view;
                requestServiceInfo();
            }
            if (!TextUtils.isEmpty(permission.getUrl()) && permission.getUrl().equals("leftbalance")) {
                leftbalance = view;
                requestAcctInfo();
            }
            if (!TextUtils.isEmpty(permission.getUrl()) && permission.getUrl().equals("cashcoupon")) {
                cupon = view;
                requestCashCoupon();
            }

            if (!TextUtils.isEmpty(permission.getUrl()) && permission.getUrl().equals("warehouseswitch")) {
                warehouseName = view;
                requestCashWarehouseName();
            }
            if (!TextUtils.isEmpty(permission.getUrl()) && permission.getUrl().equals("personwallet")) {
                walletTextView = view;
                requestWallet();
            }

            // The multistore row takes its subtitle straight from AppConfig without any request.
            if (!TextUtils.isEmpty(permission.getUrl()) && permission.getUrl().equals("multistore")) {
                view.setSubTitle(AppConfig.getStoreName());
            }


            view.setIconFontText(permission.getIconUrl());
            // The icon colour is looked up from the permission's className through ColorUtils.
            view.setIconFontTextColor(ColorUtils.getColorRes(permission.getClassName(), mContext));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with a null url tag ignores taps.
                    if (v.getTag() != null) {
                        Dispatcher.getInstance().dispatcher(getActivity(), v.getTag().toString());
                    }
                }
            });
            mContainer.addView(view);

            // A 10dp spacer marks a change of value between this permission and the next one,
            // otherwise 1dp; values A, A, B give 1dp after the first row, 10dp after the second
            // and 1dp after the last.
            if (i + 1 < profileList.size() && !permission.getValue().equals(profileList.get(i + 1).getValue())) {
                mContainer.addView(blankView(10));
            } else {
                mContainer.addView(blankView(1));
            }
        }
    }

    /**
     * Returns an empty full-width TextView whose height is the given dp converted to pixels
     * through DensityUtils, used only as a spacer.
     */
    private View blankView(int height) {
        TextView view = new TextView(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), height));
        view.setLayoutParams(layoutParams);
        return view;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    //显示服务过期提示
    private void showServiceExpiredBadge() {
        // The badge is only shown if a bookingship row exists in the current rebuild.
        if (bookingShipView != null) {
            bookingShipView.setBadge(View.VISIBLE);
        }
    }

    //隐藏服务过期提示
    private void hideServiceExpiredBadge() {
        if (bookingShipView != null) {
            bookingShipView.setBadge(View.GONE);
        }
    }

    /**
     * Skipped entirely when the scene name equals "cloudOrder", so the bookingship badge is never
     * shown in that scene.
     */
    private void requestServiceInfo() {
        if (!AppConfig.getSceneBName().equals("cloudOrder")) {
            String url = AppConfig.ADMIN_URL + "api/boss/index/getServiceInfo";
            BaseRequest requestBody = new BaseRequest();
            GsonRequest request = new GsonRequest<MyServiceResponse>(url, requestBody, MyServiceResponse.class,
                    new Response.Listener<MyServiceResponse>() {
                        @Override
                        public void onResponse(MyServiceResponse response) {
                            if (response.getStatus() > 0) {
                                List<MyService> data = response.getData();

                                handleServerInfo(data);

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
            startRequest(request,true);
        }

    }

    /**
     * Only a service of type 0 with status 2 shows the badge; nothing in this loop hides it, so
     * other entries never clear an earlier one.
     */
    private void handleServerInfo(List<MyService> data) {
        for (MyService service : data) {
            if (service != null && service.getServiceType() == 0) {
                switch (service.getServiceStatus()) {
                    case 2:
                        showExpiredNotification();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Thin wrapper so the reply handler does not touch the badge view directly.
     */
    private void showExpiredNotification() {
        showServiceExpiredBadge();
    }

    private void dismissExpiredNotification() {
        hideServiceExpiredBadge();
    }

    //权益服务余额
    private void requestAcctInfo() {

        // Fetches the balance with a GET to the ACCT_URL endpoint and hands the AcctData to
        // handleAcctInfo; unlike the other requests here it uses the one-argument startRequest.
        String url = AppConfig.ACCT_URL + "charge/banlanceInfo";
        BaseRequest requestBody = new BaseRequest();
        GsonRequest request = new GsonRequest<AcctDataResponse>(Request.Method.GET,
                url,
                requestBody,
                AcctDataResponse.class,
                new Response.Listener<AcctDataResponse>() {
                    @Override
                    public void onResponse(AcctDataResponse response) {
                        if (response.getStatus() > 0) {
                            AcctData data = response.getData();

                            handleAcctInfo(data);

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
        startRequest(request);

    }

    //抵用券服务余额
    private void requestCashCoupon() {
        // Uses the same AcctDataResponse type as the balance request but a different endpoint, and
        // routes the result to handleAcctInfoCoupon.
        String url = AppConfig.ACCT_URL + "acct/accountInfo";
        BaseRequest requestBody = new BaseRequest();
        GsonRequest request = new GsonRequest<AcctDataResponse>(Request.Method.GET,
                url,
                requestBody,
                AcctDataResponse.class,
                new Response.Listener<AcctDataResponse>() {
                    @Override
                    public void onResponse(AcctDataResponse response) {
                        if (response.getStatus() > 0) {
                            AcctData data = response.getData();

                            handleAcctInfoCoupon(data);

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
        startRequest(request,true);

    }


    /**
     * A stored "warehouseName" preference is shown directly; only an empty one triggers the
     * network list. The fetched name is not written back here, so an empty preference refetches on
     * every rebuild.
     */
    private void requestCashWarehouseName() {
        String name = (String) SPUtils.get(mContext, "warehouseName", "");

        if (TextUtils.isEmpty(name)) {
            requestWareHouseList();
        } else {
            if (warehouseName != null) {
                warehouseName.setSubTitle(name);
            }
        }

    }

    private void requestWallet() {

        // Posts to the admin getWallet endpoint. A positive status with non-null data formats that
        // data's toString into balance_left on the wallet row. Anything else is logged.
        String url = AppConfig.ADMIN_URL + "api/boss/order/getWallet";
        BaseRequest requestBody = new BaseRequest();
        GsonRequest request = new GsonRequest<BaseResponse>(Request.Method.POST, url, requestBody, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        if (response.getStatus() > 0 && response.getData() != null) {
                            if (walletTextView != null) {
                                walletTextView.setSubTitle(String.format(getResources().getString(R.string.balance_left), response.getData().toString()));
                            }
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
        startRequest(request,true);
    }

    private void requestWareHouseList() {
        // Posts to the OMS warehouse list endpoint; the reply goes to handleWarehouseList.
        String url = AppConfig.OMS_URL + "stock/warehouse/list";
        BaseRequest requestBody = new BaseRequest();
        GsonRequest request = new GsonRequest<WareHouseListResponse>(Request.Method.POST, url, requestBody, WareHouseListResponse.class,
                new Response.Listener<WareHouseListResponse>() {
                    @Override
                    public void onResponse(WareHouseListResponse response) {
                        if (response.getStatus() > 0) {
                            List<WareHouse> data = response.getData();

                            handleWarehouseList(data);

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
        startRequest(request,true);
    }

    /**
     * Shows only the first warehouse's name; a null or empty list, or a null first entry, leaves
     * the subtitle unchanged.
     */
    private void handleWarehouseList(List<WareHouse> data) {
        if (data != null && data.size() > 0) {
            WareHouse w = data.get(0);
            if (w != null) {
                if (warehouseName != null) {
                    warehouseName.setSubTitle(w.getName());
                }
            }
        }
    }


    /**
     * 显示服务余额
     */
    private void handleAcctInfo(AcctData data) {
        if (data != null) {
            if (leftbalance != null) {
                // The balance is read from the nested data object and passed through
                // StrUtils.getSignStr before being put into the balance_left format.
                double balance = data.getData().getBalance();
                String balanceStr = StrUtils.getSignStr(balance);
                leftbalance.setSubTitle(String.format(getResources().getString(R.string.balance_left), balanceStr));
            }

        }
    }

    /**
     * 获取抵用券余额
     */
    private void handleAcctInfoCoupon(AcctData data) {
        if (data != null) {
            if (cupon != null) {
                // creditPoint is divided by 100.0 before formatting, so a creditPoint of 1250
                // reaches getSignStr as 12.5.
                String creditPointStr = StrUtils.getSignStr(data.getData().getCreditPoint() / 100.0);
                cupon.setSubTitle(String.format(getResources().getString(R.string.balance_left), creditPointStr));
            }
        }
    }
}
