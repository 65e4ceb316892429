/*
 * Shows a collapsing-toolbar guide screen that lists products fetched from the admin server and
 * opens each product's URL in a web view. init wires the app-bar offset listener, the list adapter
 * and the click handlers, then fires requestProduct. A good response goes to handleData, which
 * sorts the products by numeric id into mDatas, the list that both the adapter and the item click
 * handler read. Scrolling the app bar turns its offset into a collapse fraction, which drives two
 * fade animations; each is guarded by a boolean flag so it runs only when a threshold is crossed.
 * The enter button opens the login screen.
 */
package com.telderix.bolt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.adapter.CommonAdapter;
import com.telderix.bolt.adapter.ViewHolder;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.domain.model.Product;
import com.telderix.bolt.domain.request.ProductResponse;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.util.IconFont;
import com.telderix.bolt.util.L;
import com.telderix.bolt.viewController.webview.WebViewActivity;
import com.telderix.bolt.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ProductGuideActivity extends BaseActivity {
    @BindView(R.id.listView_line)
    TextView mLvLine;
    @BindView(R.id.btn_enter)
    Button mBtnEnter;
    @BindView(R.id.main_tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.main_ll_title_container)
    LinearLayout mLlTitleContainer;
    @BindView(R.id.main_fl_title)
    FrameLayout mFlTitleContainer;
    @BindView(R.id.listview)
    NoScrollListView mListview;
    private CommonAdapter mAdapter;
    /**
     * Collapse fraction at or above which the toolbar title fades in; below it the title fades out
     * again.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.4f;
    /**
     * Collapse fraction at or above which the large title container fades out. It is lower than
     * the toolbar threshold, so between 0.3 and 0.4 neither title is visible.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * These two flags record what is currently shown so an animation starts only on a change.
     * Their starting values match a fully expanded app bar.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    /**
     * The adapter was built on this same list instance, so handleData fills it in place rather
     * than replacing it.
     */
    private List<Product> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_guide);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mToolbar.setTitle("");
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // verticalOffset is 0 when the bar is fully expanded and negative while it
                // collapses. For example, an offset of -120 with a scroll range of 300 gives 0.4,
                // which hides the title container and shows the toolbar title.
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

                handleAlphaOnTitle(percentage);
                handleToolbarTitleVisibility(percentage);
            }
        });

        initParallaxValues();
        mBtnEnter.setOnClickListener(this);

        mAdapter = new CommonAdapter<Product>(mContext, mDatas, R.layout.item_product_guide) {

            @Override
            public void convert(ViewHolder helper, Product item, int position) {
                // The icon string from the server is converted through IconFont and shown as an
                // icon-font glyph.
                helper.setIconFontText(R.id.tv_product_logo, IconFont.encode(item.getIcon()));
                helper.setText(R.id.tv_product_title, item.getName().trim());
                helper.setText(R.id.tv_product_subtitle, item.getInfo());
            }
        };
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // position indexes mDatas directly, because the adapter rows come from that same
                // list.
                intent.putExtra("intent_url", mDatas.get(position).getUrl());
                mContext.startActivity(intent);
            }
        });
        // The request is sent only after the adapter is attached, so handleData can notify it when
        // data arrives.
        requestProduct();
    }

    private void requestProduct() {
        BaseRequest baseRequest = new BaseRequest();
        GsonRequest request = new GsonRequest<>(Request.Method.POST, AppConfig.ADMIN_URL +
                "api/guide/queryBusinessInfo",
                baseRequest, ProductResponse.class,
                new Response.Listener<ProductResponse>() {
                    @Override
                    public void onResponse(ProductResponse resp) {
                        // Only a positive status with non-null data updates the list. A server
                        // error message or a null body is only logged, and the rows stay as they
                        // were.
                        if (null != resp && resp.getStatus() > 0 && resp.getData() != null) {
                            handleData(resp.getData());
                        } else if (resp != null) { //接口返回错误信息
                            L.e("" + resp.getMessage());
                        } else {
                            L.e("request error");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.toString() + "\n" + error.getMessage() + "\n" + error.getCause() + "\n" + error.getLocalizedMessage());
            }
        });
        startRequest(request);
    }

    /**
     * A null or empty list leaves the current rows untouched. Otherwise the old rows are cleared,
     * the new ones are sorted by id and copied in, the adapter is refreshed and the divider line
     * is shown.
     */
    private void handleData(List<Product> data) {
        if (null != data && !data.isEmpty()) {
            if (mDatas != null && !mDatas.isEmpty()) {
                mDatas.clear();
            }
            //对于数据id进行从小到大进行排序
            Product[] arrProduct = new Product[data.size()];
            for (int i = 0; i < data.size(); i++) {
                arrProduct[i] = data.get(i);
            }
            // Sorting runs on a fresh array, so the response list keeps its own order.
            Arrays.sort(arrProduct, new ProductComparator());
            //排序后，把Product信息赋值给mDatas用于信息展示
            mDatas.addAll(Arrays.asList(arrProduct));
            mAdapter.notifyDataSetChanged();
            if (mDatas != null && !mDatas.isEmpty()) {
                mLvLine.setVisibility(View.VISIBLE);
            } else {
                mLvLine.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Orders products by id parsed as an int. For example, ids "10" and "9" sort as 9 then 10, not
     * in text order. A null or non-numeric id throws NumberFormatException and aborts the sort.
     */
    private class ProductComparator implements Comparator {//对于Product信息的id进行从小到大的排序

        @Override
        public int compare(Object obj1, Object obj2) {
            Product p1 = (Product) obj1;
            Product p2 = (Product) obj2;

            int lId = Integer.parseInt(p1.getId());
            int rId = Integer.parseInt(p2.getId());

            // Compares with > and < rather than by subtraction, which could overflow for ids far
            // apart.
            return lId > rId ? 1 : (lId < rId ? -1 : 0);
        }
    }


    /**
     * Opens the login pad screen, using the application context to build the intent.
     */
    private void startLogin() {
        if (Constant.APPID.YUNSHOUYIN == CustomApplication.getInstance().getProjectId()) {
            startActivity(new Intent(CustomApplication.getInstance(), LoginPadActivity.class));
        } else {
            startActivity(new Intent(CustomApplication.getInstance(), LoginPadActivity.class));
        }
    }


    /**
     * Makes the title container move at 0.3 of the scroll speed during collapse. The cast needs
     * the view to be a direct child of a CollapsingToolbarLayout.
     */
    private void initParallaxValues() {
        CollapsingToolbarLayout.LayoutParams titleContainerLp = (CollapsingToolbarLayout.LayoutParams) mFlTitleContainer.getLayoutParams();
        titleContainerLp.setParallaxMultiplier(0.3f);
        mFlTitleContainer.setLayoutParams(titleContainerLp);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mTvToolbarTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(mTvToolbarTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mLlTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mLlTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * Fades in for VISIBLE and fades out for any other value. fillAfter keeps the final alpha
     * after the animation ends, because the view's visibility property itself is never changed.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    @Override
    public void onClick(View v) {
        // Only the enter button is handled; init registered this activity as its listener.
        switch (v.getId()) {
            case R.id.btn_enter:
                startLogin();
                break;
        }
    }
}
