/*
 * Shows a fixed, locally built grid of industries and lets the user choose exactly one of them.
 * initView first fills mList through initData, then attaches an adapter that draws each item's
 * name, icon-font glyph, color and check mark. Tapping a cell moves the choice flag to that item,
 * enables the next button and stores the item in mSelectIndustry. The next button reads that field
 * and passes the industry id and name to RegisterSelectBusinessMode, along with any
 * "WeChartUserInfo" extra. The toolbar's left button logs out through the application object
 * instead of going back.
 */
package com.telderix.bolt.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.adapter.CommonAdapter;
import com.telderix.bolt.adapter.ViewHolder;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.model.Industry;
import com.telderix.bolt.util.ColorIndustryUtils;
import com.telderix.bolt.util.IconFont;
import com.telderix.bolt.util.L;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RegisterSelectIndustry extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.gv) GridView gv;
    @BindView(R.id.btn_next) Button btnNext;
    /**
     * Filled once by initData, which initView calls before creating the adapter.
     */
    private ArrayList<Industry> mList = new ArrayList<>();
    private BaseAdapter mAdapter;
    /**
     * Stays null until a cell is tapped, and onClick does nothing without it.
     */
    private Industry mSelectIndustry = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_select_industry);
        ButterKnife.bind(this);
        initView();

        //取消注册、 注销
        findViewById(R.id.toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomApplication.getInstance().logout();
            }
        });
    }

    /**
     * Appends fifteen hard-coded industries in grid order. Each call adds them again, so it is
     * called once, from initView.
     */
    private void initData() {
        // color: cyan（青色）blue（蓝色）red（红色）green（绿色） yellow （黄色）purple（紫色）
        mList.add(new Industry("FMCG", "快消品", "kuaizi", "color-red", false, "e90a"));

        mList.add(new Industry("rybh", "日用百货", "kuaizi", "color-green", false, "e8f8"));
        mList.add(new Industry("2", "食品", "kuaizi", "color-red", false, "e6a8"));
        mList.add(new Industry("JSYL", "酒水饮料", "kuaizi", "color-yellow", false, "e8f6"));
        mList.add(new Industry("Phone/Number", "手机数码", "shuma", "color-cyan", false, "e8fb"));
        mList.add(new Industry("fnfcp", "生鲜", "shengxian", "color-red", false, "e8fc"));
        mList.add(new Industry("it10", "母婴玩具", "muying", "color-purple", false, "e8fd"));
        mList.add(new Industry("costume", "服饰箱包", "xizhuang", "color-yellow", false, "e8ff"));
        mList.add(new Industry("lhzp", "个护化妆", "huazhuang", "color-purple", false, "e8fe"));
        mList.add(new Industry("Electrical", "家用电器", "jiayongdianqi", "color-green", false, "e901"));
        mList.add(new Industry("wjyp", "五金电子", "wujin", "color-blue", false, "e900"));
        mList.add(new Industry("1450", "车辆及配件", "qiche", "color-cyan", false, "e902"));
        mList.add(new Industry("2672", "医药保健", "yiyaoxiang", "color-red", false, "e903"));
        mList.add(new Industry("OfficeSupplies", "文体用品", "wentiyongpin", "color-blue", false, "e904"));

        mList.add(new Industry("other", "其他", "ellipsis", "", false, "e905"));
    }

    private void initView() {
        // The list is filled before setAdapter so the grid has all its items on its first layout.
        initData();
        gv.setAdapter(mAdapter = new CommonAdapter<Industry>(mContext, mList, R.layout.adapter_register_industry_item) {
            @Override
            public void convert(ViewHolder helper, Industry item, int position) {
                helper.setText(R.id.tv_item, item.getName());
                //字库替换为图标
                helper.setIconFontText(R.id.iv_item, IconFont.encode(item.getCode()));
                // The icon glyph is tinted using the item's color key, resolved by
                // ColorIndustryUtils.
                helper.setTextColor(R.id.iv_item, ColorIndustryUtils.getColorRes(item.getColor(), mContext));
                // INVISIBLE rather than GONE keeps the cell layout the same size whether or not it
                // is chosen.
                helper.setViewVisibility(R.id.select, item.isChoose() ? View.VISIBLE : View.INVISIBLE);
            }

        });

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Industry item = (Industry) parent.getAdapter().getItem(position);
                // Every industry can be chosen, so each tap clears all flags, marks the tapped
                // item and redraws, keeping exactly one item selected.
                for (Industry i : mList) {
                    if (i != null) {
                        i.setChoose(false);
                    }
                }
                item.setChoose(true);
                mAdapter.notifyDataSetChanged();
                btnNext.setEnabled(true);
                mSelectIndustry = item;
            }
        });
    }

    @OnClick({R.id.btn_next}) @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The analytics event is recorded on every tap of next, even when nothing is
                // selected yet.
                MobclickAgent.onEvent(mContext, "register_select_industry");
                if (mSelectIndustry != null) {
                    Intent intent = new Intent();
                    // RegisterSelectBusinessMode reads these as its "id" and "name" extras, using
                    // the id for its server query and the name in its row text.
                    intent.putExtra("id", mSelectIndustry.getId());
                    intent.putExtra("name", mSelectIndustry.getName());
                    if (getIntent().hasExtra("WeChartUserInfo")) {
                        intent.putExtra("WeChartUserInfo", getIntent().getSerializableExtra("WeChartUserInfo"));
                        L.d("RegisterSelectIndustry add WECHART_USER_RESPONSE");
                    }
                    intent.setClass(this, RegisterSelectBusinessMode.class);
                    startActivity(intent);
                }
        }
    }


}
