/*
 * Shows the signed-in user's identity page. On every resume it draws twinkling stars once and
 * sends four independent requests, whose callbacks fill the avatar, name, store name, role grid
 * and action buttons. The two user-info responses can arrive in either order, so both handlers
 * write the name label, and the creator or admin suffix comes from whatever permission data is
 * already stored. The number of switchable stores decides what the two buttons do: open a
 * store-switch popup, create or upgrade a shop, or restock. Restocking looks up the linked
 * supplier, records the shop-to-supplier pair in shared preferences and dispatches to the ordering
 * screen, while a broadcast receiver registered with the view can close the store popup.
 */
package com.telderix.bolt.fragment.root;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.base.SceneBName;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.domain.model.TelderixUserInfo;
import com.telderix.bolt.domain.model.Role;
import com.telderix.bolt.domain.model.Store;
import com.telderix.bolt.domain.model.StoreInfo;
import com.telderix.bolt.domain.model.Supplier;
import com.telderix.bolt.domain.model.TicketVo;
import com.telderix.bolt.domain.model.UserInfo;
import com.telderix.bolt.domain.request.BaseInfoResponse;
import com.telderix.bolt.domain.request.StoreInfoResponse;
import com.telderix.bolt.domain.request.StoreListAllResponse;
import com.telderix.bolt.domain.request.StoreSupplierRequest;
import com.telderix.bolt.domain.request.StoreSupplierResponse;
import com.telderix.bolt.domain.request.UserFormRequest;
import com.telderix.bolt.domain.request.UserFormResponse;
import com.telderix.bolt.fragment.BaseFragment;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.util.AppUtils;
import com.telderix.bolt.util.GlideCircleTransform;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.util.ScreenUtils;
import com.telderix.bolt.viewController.Visitor.VisitCounter;
import com.telderix.bolt.viewController.Visitor.VisitorController;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.viewController.mainPage.RoleGridViewController;
import com.telderix.bolt.widget.CommentDialog;
import com.telderix.bolt.widget.StoreCreatePop;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RootIdentificationFragment extends BaseFragment {
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.role_panel)
    FrameLayout roleContainer;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;

    /**
     * Replaced on each permission response and kept so the previous grid view can be removed from
     * roleContainer before the new one is added.
     */
    private RoleGridViewController roleGridViewController;
    /**
     * Last resolved avatar URL; it stays "" until a base-info response carries a logo, and keeps
     * its old value when a later response has none.
     */
    private String headUrl = "";
    /**
     * Permission data from api/permission/user; getPermissionName reads it to add the creator or
     * admin suffix to the displayed name.
     */
    private UserInfo mUserInfo;
    /**
     * Base account data, kept so handleUserInfo(UserInfo) can rebuild the name with its suffix
     * when the permission data arrives after this one.
     */
    private TelderixUserInfo telderixUserInfo;


    @BindView(R.id.tv_store_name)
    TextView tvStoreName;

    /**
     * These three are overwritten for every star in addStars, so once it finishes they reference
     * only the last star's animators.
     */
    private ObjectAnimator scaleX;
    private ObjectAnimator scaleY;
    private ObjectAnimator fadeInOut;

    /**
     * Window attributes reused to dim the activity to alpha 0.7 while the store popup shows and to
     * restore alpha 1 when it is dismissed.
     */
    private WindowManager.LayoutParams params = null;
    /**
     * The current store popup; dismissStoreSwitchDialog, the broadcast receiver and the
     * create-shop click inside the popup all close it through this reference.
     */
    private StoreCreatePop pop = null;

    /**
     * Chooses the originType in enterYdhbiz: true sends "order_purchase", false
     * "supplier_purchase". Only the boss restock button in the cloud-order scene sets it to true,
     * and nothing in this class sets it back.
     */
    private boolean single = false;
    //用于存储供货商
    private static final String KEY_SUPPLY_STORE_PARI = "ydhbiz_quickorder";

    /**
     * 广播监听切换店铺弹出
     */
    private CloseSwitchStorePopBroadcastReceiver closeSwitchStorePopBroadcastReceiver = null;

    /**
     * Registration is paired with onDestroyView, which unregisters the receiver and nulls it, so
     * each newly created view registers one fresh receiver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root_identification, container, false);
        ButterKnife.bind(this, view);
        // 注册广播监听
        if (closeSwitchStorePopBroadcastReceiver == null) {
            closeSwitchStorePopBroadcastReceiver = new CloseSwitchStorePopBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            // Only intents with exactly this action reach the receiver, whose onReceive just
            // closes the store popup.
            filter.addAction("com.telderix.bolt.close.switch.pop");
            mContext.registerReceiver(closeSwitchStorePopBroadcastReceiver, filter);
        }
        return view;
    }

    @Override
    public void onResume() {
        // initView runs on every resume, so all four requests repeat each time the page comes back
        // to the foreground; addStars guards itself against adding the stars twice.
        super.onResume();
        MobclickAgent.onPageStart("RootIdentificationFragment");
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (closeSwitchStorePopBroadcastReceiver != null) {
            mContext.unregisterReceiver(closeSwitchStorePopBroadcastReceiver);
            closeSwitchStorePopBroadcastReceiver = null;
        }
    }

    /**
     * The head image and the self-info row share one route to "multistore" with an empty bundle.
     * The encourage entry opens the app store rating page and also marks the rating prompt as
     * never to be shown again.
     */
    @OnClick({R.id.img_head, R.id.contact, R.id.self_info, R.id.encourage})
    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.contact:
                Dispatcher.getInstance().dispatcher(mContext, "contactsaler");
                break;
            case R.id.img_head:
            case R.id.self_info:
                bundle = new Bundle();
                Dispatcher.getInstance().dispatcher(mContext, "multistore", bundle, "");
                break;
            case R.id.encourage:
                AppUtils.goToMarketStore(mContext);// 跳到应用市场评分页面
                VisitorController.getInstance(mContext).setNeverShowAgain(mContext);// 不再显示
                break;
        }
    }


    /**
     * The four requests do not depend on each other and may complete in any order, so each handler
     * refreshes the views it touches instead of relying on another request having finished first.
     */
    private void initView() {
        addStars();
        getStoreInfo();
        requestUserBaseInfo();
        requestStores();
        requestUserInfo();

        checkCRMHideContact();
    }

    /**
     * 判断如果是 QMCLOUDBOSS 场景需要隐藏"联系销售"按钮和按钮下面的分割线
     */
    private void checkCRMHideContact() {
        // The lookup goes through the activity's decor view, so the contact row and its divider
        // are found anywhere in the activity's layout, not only inside this fragment's view.
        if (SceneBName.QMCLOUDBOSS.getBname().equals(AppConfig.getSceneBName())) {
            getActivity().getWindow().getDecorView().findViewById(R.id.contact).setVisibility(View.GONE);
            getActivity().getWindow().getDecorView().findViewById(R.id.contact_line).setVisibility(View.GONE);
        }
    }


    private void addStars() {
        ViewGroup viewGroup = (ViewGroup) container.findViewById(R.id.relative_stars);
        // Stars are added only while the star container is empty, so repeated onResume calls keep
        // the first set and its running animations.
        if (viewGroup.getChildCount() <= 0) {
            viewGroup.removeAllViews();

            // The star area spans the full screen width and is 100 dp tall, converted to pixels.
            int width = ScreenUtils.getScreenWidth(getContext());
            int height = ScreenUtils.dip2px(getContext(), 100);

            //n行 by n列
            int row = 4, col = 3;
            Random random = new Random();
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    ImageView image = new ImageView(getContext());
                    image.setBackgroundResource(R.drawable.icon_star);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Outer index i picks a horizontal band of width/row and j picks a vertical
                    // band of height/col, and each star is jittered randomly inside its cell. For
                    // example, width 1080 and height 300 give cells of 270 by 100, so star i=2,
                    // j=1 gets a leftMargin of 540 to 809 and a topMargin of 100 to 199.
                    params.leftMargin = random.nextInt(width / row) + width * i / row;
                    params.topMargin = random.nextInt(height / col) + height * j / col;
                    viewGroup.addView(image, params);

                    //x轴缩放 X
                    scaleX = ObjectAnimator.ofFloat(image, "scaleX", 0.9f, 1.0f);
                    //y轴缩放 Y
                    scaleY = ObjectAnimator.ofFloat(image, "scaleY", 0.9f, 1.0f);
                    //淡入淡出效果 alpha
                    fadeInOut = ObjectAnimator.ofFloat(image, "alpha", 0.3f, 1.0f);
                    //一直用倒叙显示
                    scaleX.setRepeatMode(ValueAnimator.REVERSE);
                    //设置重复的次数
                    scaleX.setRepeatCount(-1);
                    scaleY.setRepeatMode(ValueAnimator.REVERSE);
                    scaleY.setRepeatCount(-1);
                    // A repeat count of -1 is ValueAnimator.INFINITE, so scale and fade loop
                    // forward and backward for as long as the view lives.
                    fadeInOut.setRepeatCount(-1);
                    fadeInOut.setRepeatMode(ValueAnimator.REVERSE);
                    // The fade starts 200 ms after the scaling, so brightness and size peak at
                    // different moments.
                    fadeInOut.setStartDelay(200);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.play(scaleX).with(scaleY).with(fadeInOut);    /// 同时执行3个动画
                    // Each star gets its own duration between 1000 and 3999 ms, which keeps the
                    // stars out of step with one another.
                    animSet.setDuration(random.nextInt(3000) + 1000);
                    animSet.start();

                }

            }
        }
    }

    /**
     * A positive status counts as success. The payload is stored before handleUserInfo runs so
     * that a later permission response can reuse the nickname.
     */
    public void requestUserBaseInfo() {
        String url = AppConfig.ADMIN_URL + "api/store/account/baseInfo";

        BaseRequest requestBody = new BaseRequest();
        GsonRequest<BaseInfoResponse> request = new GsonRequest<BaseInfoResponse>(url, requestBody, BaseInfoResponse.class
                , new Response.Listener<BaseInfoResponse>() {
            @Override
            public void onResponse(BaseInfoResponse response) {
                if (response.getStatus() > 0) {
                    telderixUserInfo = response.getData();
                    handleUserInfo(telderixUserInfo);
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

        startRequest(request, true);

    }

    /**
     * Returns without touching any view when there is no ticket data. A logo containing "http" is
     * used as is; any other logo is appended to AppConfig.IMAGE_URL, so "a/b.png" becomes
     * IMAGE_URL + "a/b.png", and the result is saved to AppConfig.
     */
    private void handleUserInfo(TelderixUserInfo userInfo) {
        if (userInfo == null || userInfo.getTicketVo() == null) {
            return;
        }

        TicketVo ticketVo = userInfo.getTicketVo();
        if (!TextUtils.isEmpty(ticketVo.getUserLogo())) {
            if (ticketVo.getUserLogo().contains("http")) {
                headUrl = ticketVo.getUserLogo();
            } else {
                headUrl = AppConfig.IMAGE_URL + ticketVo.getUserLogo();
            }
            AppConfig.setHeadUrl(headUrl);
        }

        // Loads headUrl even when this response had no logo, which reuses the previous URL. The
        // default avatar serves as both placeholder and error image, and the result is cropped to
        // a circle with a border.
        Glide.with(mActivity)
                .load(headUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .crossFade()
                .transform(new GlideCircleTransform(mActivity, 3, mContext.getResources().getColor(R.color.border_color)))
                .into(imgHead);

        if (!TextUtils.isEmpty(ticketVo.getNickName())) {
            // The suffix depends on mUserInfo. If the permission response has not arrived yet, the
            // name shows without a suffix until handleUserInfo(UserInfo) rewrites it.
            tvName.setText(ticketVo.getNickName() + getPermissionName());
            AppConfig.setUserName(ticketVo.getNickName());
        }

        // The store name is read from AppConfig, which getStoreInfo fills, so whichever of the two
        // responses comes later shows it.
        if (!TextUtils.isEmpty(AppConfig.getStoreName())) {
            tvStoreName.setText(AppConfig.getStoreName());
        }
    }

    /**
     * Creator takes precedence over admin. A user who is neither, or whose permission data has not
     * arrived, gets an empty suffix.
     */
    private String getPermissionName() {
        String adminNick = "";
        // 创建人 管理员
        if (mUserInfo != null && mUserInfo.getUser() != null) {
            if (mUserInfo.getUser().isCreater()) {
                adminNick = "（创建人）";
            } else if (mUserInfo.getUser().isAdmin()) {
                adminNick = "（管理员）";
            }
        }

        return adminNick;
    }


    private void requestUserInfo() {
        String url = AppConfig.ADMIN_URL + "api/permission/user";

        UserFormRequest requestBody = new UserFormRequest();
        GsonRequest<UserFormResponse> request = new GsonRequest<UserFormResponse>(url, requestBody, UserFormResponse.class, new Response.Listener<UserFormResponse>() {
            @Override
            public void onResponse(UserFormResponse response) {
                if (response.getStatus() > 0) {
                    // Stored before handling so that getPermissionName sees the new flags when the
                    // name is rebuilt.
                    mUserInfo = response.getData();
                    handleUserInfo(mUserInfo);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        startRequest(request, true);
    }

    private void getStoreInfo() {
        String url = AppConfig.ADMIN_URL + "api/store/getStoreInfo";

        GsonRequest<StoreInfoResponse> request = new GsonRequest<StoreInfoResponse>(url, new BaseRequest(), StoreInfoResponse.class, new Response.Listener<StoreInfoResponse>() {
            @Override
            public void onResponse(StoreInfoResponse response) {
                // The store name is saved only when it is non-empty, so an empty name never
                // overwrites a stored one; the label is then refreshed from AppConfig rather than
                // from the response itself.
                if (response.getStatus() > 0 && response.getData() != null) {
                    StoreInfo storeInfo = response.getData();
                    if (!TextUtils.isEmpty(storeInfo.getStoreName())) {
                        AppConfig.setStoreName(storeInfo.getStoreName());
                    }
                    AppConfig.setAdminName(storeInfo.getStoreName());
                    AppConfig.setAdminId(storeInfo.getAdminId());
                    if (!TextUtils.isEmpty(AppConfig.getStoreName())) {
                        tvStoreName.setText(AppConfig.getStoreName());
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

    /**
     * Only roles whose app field is "1" go into the grid. The name is rewritten at the end because
     * the suffix may only now be known.
     */
    private void handleUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            List<Role> data = new ArrayList<Role>();
            for (Role role : userInfo.getRoleList()) {
                if ("1".equals(role.getApp())) {
                    data.add(role);
                }

            }
            // the grid of an earlier response gives way to the new one
            if (roleGridViewController != null) {
                roleContainer.removeView(roleGridViewController.getGridView());
            }
            roleGridViewController = new RoleGridViewController(getContext(), data, new RoleGridViewController.RoleSwitchListener() {
                @Override
                public void onChanged(String roleId, String roleName, String roleBName) {
                    if (!TextUtils.isEmpty(roleId)) {
                        // Picking a role with a non-empty id forwards its id, name and bName to
                        // the host activity; the cast requires this fragment to be hosted by
                        // RootActivity.
                        RootActivity activity = (RootActivity) mActivity;
                        activity.requestPermissionList(roleId, roleName, roleBName);
                    }
                }
            });

            // A new controller is created on every response, so its grid view has no parent yet
            // and takes the removed grid's place.
            if (roleGridViewController.getGridView().getParent() == null) {
                roleGridViewController.getGridView().setBackgroundColor(getResources().getColor(R.color.white));
                LinearLayout.LayoutParams gridViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                roleContainer.addView(roleGridViewController.getGridView(), gridViewParams);
            }
            // Rebuilds the name with the suffix that is now available, covering the case where
            // base info arrived first.
            if (telderixUserInfo != null && telderixUserInfo.getTicketVo() != null) {
                if (!TextUtils.isEmpty(telderixUserInfo.getTicketVo().getNickName())) {
                    tvName.setText(telderixUserInfo.getTicketVo().getNickName() + getPermissionName());
                }
            }
        }
    }

    private void requestStores() {
        GsonRequest<StoreListAllResponse> request = new GsonRequest<>(AppConfig.ADMIN_URL + "api/store/list/all", new BaseRequest()
                , StoreListAllResponse.class, new Response.Listener<StoreListAllResponse>() {
            @Override
            public void onResponse(StoreListAllResponse resp) {
                // A null response or null data leaves both buttons as they were.
                if (resp == null || resp.getData() == null) {
                    return;
                }
                StoreListAllResponse.StoreListContent content = resp.getData();
                List<Store> stores = content.getList();
                if (stores.size() > 0) {
                    //剔除人才和合伙店铺场景的店铺，不能切换到这两个场景
                    for (int i = stores.size() - 1; i >= 0; i--) {
                        if (SceneBName.TALENT.getBname().equals(stores.get(i).getSceneBname()) || SceneBName.PARTNERSHOP.getBname().equals(stores.get(i).getSceneBname())) {
                            stores.remove(stores.get(i));
                        }
                    }
                    showActionButtons(stores.size());
                } else {
                    showActionButtons(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n"
                        + error.getLocalizedMessage());
            }
        });

        startRequest(request, true);
    }

    /**
     * More than one store puts the switch popup on btn1, and none puts create-shop on btn1.
     * Exactly one store depends on scene and role: a cloud-order boss gets restock plus upgrade,
     * cloud-order purchasing roles get restock only, and other scenes give purchasing roles
     * restock plus create and everyone else create-shop on btn2. This method only makes buttons
     * visible; their starting visibility comes from the layout.
     */
    private void showActionButtons(int size) {
        if (size > 1) {
            btn1.setVisibility(View.VISIBLE);
            btn1.setText(R.string.action_btn_text_switch);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStoreSwitchDialog(v);
                }
            });
        } else if (size == 1) {
            if (SceneBName.CLOUDORDER.getBname().equals(AppConfig.getSceneBName())) {
                if ("boss".equals(AppConfig.getRoleBName())) {
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText(R.string.action_btn_text_buhuo);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks this restock as the single-store boss path, which enterYdhbiz
                            // turns into originType "order_purchase".
                            single = true;
                            supplyGoods();
                        }
                    });
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText(R.string.action_btn_text_update_shop);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateShop();
                        }
                    });
                } else if (("purchasing").equals(AppConfig.getRoleBName()) || ("purchasingDirector").equals(AppConfig.getRoleBName())) {
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText(R.string.action_btn_text_buhuo);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            supplyGoods();
                        }
                    });
                }
            } else {
                if (("purchasing").equals(AppConfig.getRoleBName()) || ("purchasingDirector").equals(AppConfig.getRoleBName())) {
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText(R.string.action_btn_text_buhuo);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            supplyGoods();
                        }
                    });
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText(R.string.action_btn_text_create_shop);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createShop();
                        }
                    });
                } else {
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText(R.string.action_btn_text_create_shop);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createShop();
                        }
                    });
                }

            }
        } else {
            btn1.setVisibility(View.VISIBLE);
            btn1.setText(R.string.action_btn_text_create_shop);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createShop();
                }
            });
        }
    }

    /**
     * 升级店铺
     */
    private void updateShop() {
        // Opens the same createStore page as createShop; the isupgrade flag is the only
        // difference.
        Bundle bundle = new Bundle();//动态创建bundle
        //isupgrade这个字段值为true，表示是升级行为
        bundle.putString(Constant.CHILD_ROUTE, "#/store/createStore");
        bundle.putString("type", "app");
        bundle.putString("isupgrade", "true");
        Dispatcher.getInstance().dispatcher(mContext, "multistore", bundle, "");
    }

    private void showCommentDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Shown with a fade transition, in place of the store popup.
        CommentDialog.getDialog().show(ft, "commentDialog");
    }

    /**
     * A user whose visits span more than 3 days, number at least 10 and have no comment yet gets
     * the comment dialog instead, and the store popup does not open on that click.
     */
    public void showStoreSwitchDialog(View locationView) {

        VisitCounter visitCounter = VisitorController.getInstance(getContext()).getVisitCounter();
        // 弹出评价提示框
        if (visitCounter.isMorethan3days()
                && visitCounter.getCount() >= 10
                && !visitCounter.isCommented()) {
            showCommentDialog();
            return;
        }

        // The second argument is true only for the "purchasing" role. The click listener opens
        // shop creation and then closes the popup.
        pop = new StoreCreatePop(mContext
                , AppConfig.getRoleBName().equals("purchasing")
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createShop();
                pop.dismiss();
            }
        });
        pop.showAtLocation(locationView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The whole window is dimmed while the popup is open. The dismiss listener restores full
        // alpha and skips that when mActivity is null.
        params = mActivity.getWindow().getAttributes();
        params.alpha = 0.7f;
        mActivity.getWindow().setAttributes(params);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mActivity != null) {
                    params = mActivity.getWindow().getAttributes();
                    params.alpha = 1f;
                    mActivity.getWindow().setAttributes(params);
                }
            }
        });
    }

    /**
     * Does nothing when no popup has been created yet.
     */
    public void dismissStoreSwitchDialog() {
        if (pop != null) {
            pop.dismiss();
        }
    }

    private void createShop() {
        Bundle bundle = new Bundle();//动态创建bundle
        bundle.putString("type", "app");
        bundle.putString(Constant.CHILD_ROUTE, "#/store/createStore");
        Dispatcher.getInstance().dispatcher(mContext, "multistore", bundle, "");
    }

    /**
     * A non-static inner class, so onReceive can reach this fragment's pop field through
     * dismissStoreSwitchDialog.
     */
    class CloseSwitchStorePopBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //关闭切换店铺的弹出
            dismissStoreSwitchDialog();
        }
    }

    /**
     * 进货
     */
    private void supplyGoods() {
        //查询已对接供应商列表
        checkSupplierList(AppConfig.getStoreId());
    }

    /**
     * 进入供货入口，存对应表
     *
     * @param shopId
     * @param supId
     */
    private void enterSupplyShop(String shopId, String supId) {
        // Unquoted copies are kept for dispatch, while the quoted forms match how the pairs are
        // stored under KEY_SUPPLY_STORE_PARI, as text shaped like {"shop":"supplier",...}.
        String originalShopId = shopId;
        String originalSupId = supId;
        shopId = "\"" + shopId + "\"";
        supId = "\"" + supId + "\"";
        String json = (String) SPUtils.get(mContext, KEY_SUPPLY_STORE_PARI, "");

        L.d("json0" + json);
        // With nothing stored, this pair becomes the first entry; shop s1 and supplier p9 are
        // saved as {"s1":"p9"}.
        if (TextUtils.isEmpty(json)) {
            //为空时创建json放进去
            json = "{" + shopId.trim() + ":" + supId.trim() + "}";
            SPUtils.put(mContext, KEY_SUPPLY_STORE_PARI, json);
            L.d("json0" + json);
        } else {
            //判断原有json是否包括此切换对应的信息

            //去掉花括号
            json = json.replace("{", "").replace("}", "");
            //split by ,
            String[] pairs = json.trim().split(",");

            // After the braces are stripped and the text is split on commas, each pair is split on
            // the colon, and a key matches when it contains the quoted shop id. For example, with
            // {"s1":"p9"} stored and shop s2, no key contains "s2" with its quotes, so the loop
            // ends with i equal to len.
            int len = pairs.length;
            if (len > 0) {
                int i = 0;
                for (; i < len; i++) {
                    //如果内容不为空
                    String[] parts = pairs[i].split(":");
                    if (parts.length > 0) {
                        if (!TextUtils.isEmpty(parts[0].trim())) {
                            if (!parts[0].trim().contains(shopId)) {
                                //遍历继续
                            } else {
                                //找到此条目了
                                String innerSupId = TextUtils.isEmpty(parts[1]) ? originalSupId : parts[1].replace("\"", "");
                                enterYdhbiz(innerSupId);
                                return;
                            }
                        }
                    }
                }
                //for循环结束，没有找到则存入
                if (i == len) {
                    // Appends the new pair to the stripped text and wraps it again, so {"s1":"p9"}
                    // plus s2 and p7 becomes {"s1":"p9","s2":"p7"}.
                    SPUtils.put(mContext, KEY_SUPPLY_STORE_PARI, "{" + json + "," + shopId + ":" + supId + "}");
                    L.d("json3" + (String) SPUtils.get(mContext, KEY_SUPPLY_STORE_PARI, ""));
                }
            } else {
                //长度是0
                if (len == 0) {
                    json = "{" + shopId.trim() + ":" + supId.trim() + "}";
                    SPUtils.put(mContext, KEY_SUPPLY_STORE_PARI, json);
                    L.d("json4" + (String) SPUtils.get(mContext, KEY_SUPPLY_STORE_PARI, ""));
                } else {
                    Toast.makeText(CustomApplication.getInstance(), "供货商信息存储错误", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        }
        // Reached after a new pair has been stored; a matched pair returns earlier, after its own
        // dispatch.
        enterYdhbiz(originalSupId);
    }

    /**
     * 跳转到补货界面
     *
     * @param supId
     */
    private void enterYdhbiz(String supId) {
        // Dispatches to "ydhbiz" with the supplier and top set to false, then closes any open
        // store popup.
        Bundle bundle = new Bundle();
        String originType = "supplier_purchase";
        if (single) {
            originType = "order_purchase";
        }
        bundle.putString("originType", originType);
        bundle.putString("supId", supId);
        bundle.putBoolean("top", false);
        Dispatcher.getInstance().dispatcher(mContext, "ydhbiz", bundle, "");
        dismissStoreSwitchDialog();
    }

    /**
     * 查询已对接供应商列表
     *
     * @param shopId
     */
    private void checkSupplierList(final String shopId) {
        // Asks the CRM for up to 20 suppliers with online flag "1" under this store, and uses only
        // the first one returned. An empty list opens the supplierinfo page instead, and a
        // non-positive status shows an error toast.
        StoreSupplierRequest request = new StoreSupplierRequest();
        request.setPageNo(0);
        request.setPageSize(20);
        request.setOnLineFlag("1");
        request.setParentId(shopId);
        GsonRequest gsonRequest = new GsonRequest<>(AppConfig.CRM_URL + "crm/supplier/list",
                request,
                StoreSupplierResponse.class,
                new Response.Listener<StoreSupplierResponse>() {
                    @Override
                    public void onResponse(StoreSupplierResponse response) {
                        // Both callbacks close the loading dialog first, so it closes on success,
                        // on an empty result and on a network failure alike.
                        dismissLoadingDialog();
                        if (response.getStatus() > 0 && response.getData() != null) {
                            StoreSupplierResponse.SupplierData data = response.getData();
                            List<Supplier> supplierList = data.getData();
                            if (supplierList != null && supplierList.size() > 0) {
                                //查到此门店已经对接过的供应商
                                Supplier supplier = supplierList.get(0);
                                enterSupplyShop(shopId, supplier.getShopId());
                            } else {
                                //还没有对接过供应商
                                Dispatcher.getInstance().dispatcher(mContext, "supplierinfo", new Bundle(), "");
                            }
                        } else {
                            Toast.makeText(CustomApplication.getInstance(), "供货商信息查询错误", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        L.e(error.toString() + "\n"
                                + error.getMessage() + "\n"
                                + error.getCause() + "\n"
                                + error.getLocalizedMessage());
                        Toast.makeText(CustomApplication.getInstance(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
                    }
                });
        startRequest(gsonRequest, true);
    }
}
