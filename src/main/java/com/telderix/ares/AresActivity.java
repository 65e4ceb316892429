/*
 * Provides an AppCompat base activity that replaces the action bar with an inflated custom
 * toolbar. The toolbar has a title, a left view, a close view and a right menu view. Callers
 * configure it after onCreate through setActionBar, setTitle, setClose and setMenu, and register
 * listeners for back presses, menu selection and scan results. The right view reports the single
 * menu item's id directly, or opens a dropdown of every item's text when there are several. Back
 * presses go to an OnBackListener when one is set, otherwise to the onBackMonitor hook. Scanner
 * results arriving in onActivityResult are forwarded to the ScanCodeListener.
 */
package com.telderix.ares;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.joanzapata.iconify.IconDrawable;
import com.telderix.ares.biz.bean.MenuItem;
import com.telderix.ares.biz.bean.MenuItemList;
import com.telderix.ares.biz.widget.navigation.MenuItemSelectListener;
import com.telderix.ares.biz.widget.navigation.NavigationBridgeWidget;
import com.telderix.ares.biz.widget.navigation.OnBackListener;
import com.telderix.ares.biz.widget.scan.ScanCodeListener;
import com.telderix.ares.utils.IconFont;
import com.telderix.ares.utils.L;

import java.util.List;

public class AresActivity extends AppCompatActivity {
    private ActionBar mActionBar;
    protected TextView mToolBar_title;
    private TextView mToolBar_left;
    protected TextView mToolBar_close;
    private TextView mToolBar_right;
    private View mToolBar;
    /**
     * Holds the items from the last setMenu call; the click handlers map a clicked position to an
     * item id through it.
     */
    public List<MenuItem> itemList;
    public MenuItemSelectListener mItemSelectListener;
    /**
     * Consumed by onBackPressed, which clears it after one press unless isAlways returns true.
     */
    public OnBackListener mOnBackListener;
    private ListView moreList;
    IconDrawable iconDrawable;
    public ScanCodeListener mScanCodeListener;
    /**
     * Recreated on every right-view click with several items; onItemClickMonitor dismisses the
     * most recent one.
     */
    private PopupWindow window;
    private View popupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the toolbar right after super.onCreate, so the toolbar fields exist by the time
        // onCreate returns; setTitle, setMenu and setActionBar dereference them without null
        // checks.
        setCustomView(this);
    }

    @Override
    public void onBackPressed() {
        // A set listener replaces the default handling entirely; a listener that is not always-on
        // handles one press, and the next press falls through to onBackMonitor.
        if (mOnBackListener != null) {
            mOnBackListener.onBackPressed();
            if (!mOnBackListener.isAlways()) {
                mOnBackListener = null;
            }
        } else {
            onBackMonitor();
        }
    }

    /**
     * Hook for subclasses; it is empty here, so with no listener set a back press does nothing,
     * not even finish.
     */
    protected void onBackMonitor() {
    }

    /**
     * Installs the inflated layout as the action bar's custom view and wires three views to the
     * click handler; the theme must supply a support action bar, because getSupportActionBar's
     * result is dereferenced.
     */
    private void setCustomView(Context context) {

        mActionBar = getSupportActionBar();

        mToolBar = LayoutInflater.from(context).inflate(R.layout.toolbar, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.gravity = Gravity.CENTER_HORIZONTAL;
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);//显示定制的布局，而不是显示默认的图标和标题
        // 隐藏icon
        mActionBar.setDisplayShowHomeEnabled(false);
        // 显示定制的Actionbar
        mActionBar.setDisplayShowCustomEnabled(true);
        // 禁止显示title
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(mToolBar, layout);

        // The custom view's parent is the support Toolbar; zeroing its content insets lets the
        // custom layout span the full width instead of starting after the default inset.
        Toolbar parent = (Toolbar) mToolBar.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        // Elevation is cleared only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActionBar.setElevation(0);
        }

        mToolBar_title = (TextView) mToolBar.findViewById(R.id.toolbar_title);
        mToolBar_title.setSelected(true);
        mToolBar_left = (TextView) mToolBar.findViewById(R.id.toolbar_left);
        mToolBar_close = (TextView) mToolBar.findViewById(R.id.toolbar_close);
        mToolBar_right = (TextView) mToolBar.findViewById(R.id.toolbar_right);

        IconFont.encodeView("e747", mToolBar_left);
        IconFont.encodeView("e776", mToolBar_close);
        // Each view gets its own handler instance, but dispatch inside onClickMonitor is by view
        // id, so a new clickable view also needs a new id branch there.
        mToolBar_left.setOnClickListener(new onClickMonitor());
        mToolBar_close.setOnClickListener(new onClickMonitor());
        mToolBar_right.setOnClickListener(new onClickMonitor());

    }
    //设置标题
    public void setTitle(String title) {
        // Looks the title view up again instead of using the field; both resolve to the same view
        // in the inflated toolbar.
        TextView mToolBar_title = (TextView) mToolBar.findViewById(R.id.toolbar_title);
        mToolBar_title.setText(title);
    }
    public void setTitle(CharSequence title) {
        TextView mToolBar_title = (TextView) mToolBar.findViewById(R.id.toolbar_title);
        mToolBar_title.setText(title);
    }
    /**
     * A null bean changes nothing, and a bean with isShow false hides the whole bar. When shown,
     * this method only hides the left view and only reveals the close view, so a later bean cannot
     * bring back the left view; setClose can hide close again. A non-empty background color must
     * be in a form Color.parseColor accepts, such as #RRGGBB, or it throws
     * IllegalArgumentException.
     */
    public void setActionBar(NavigationBridgeWidget.NavigationBridgeBean mNavBridgeBean) {

        if (mNavBridgeBean != null) {
            if (mNavBridgeBean.isShow()) {
                mActionBar.show();
                mActionBar.setDisplayHomeAsUpEnabled(false);
                if (!mNavBridgeBean.isBack()) {
                    mToolBar_left.setVisibility(View.GONE);
                }
                if (mNavBridgeBean.isClose()) {
                    mToolBar_close.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(mNavBridgeBean.getBackgroundColor())) {
                    int color = Color.parseColor(mNavBridgeBean.getBackgroundColor());
                    LinearLayout mToolbarLayout = (LinearLayout) mToolBar.findViewById(R.id.toolbar);
                    mToolbarLayout.setBackgroundColor(color);
                }
            } else {
                mActionBar.hide();
            }
        }
    }

    public void setClose(boolean close) {
        mToolBar_close.setVisibility(close ? View.VISIBLE : View.GONE);
    }

    /**
     * The list argument itself must be non-null, since getItems is called on it. Null or empty
     * items clear and disable the right view. A single item shows its icon id if set, otherwise
     * its text. Several items show a fixed icon and open the popup on click.
     */
    public void setMenu(MenuItemList itemList) {
        this.itemList = itemList.getItems();
        if (this.itemList==null||this.itemList.isEmpty()){
            mToolBar_right.setText("");
            mToolBar_right.setEnabled(false);
        }else{
            mToolBar_right.setEnabled(true);
            if(this.itemList.size()==1){
             if(!TextUtils.isEmpty(this.itemList.get(0).getIconId())){
                 IconFont.encodeView(this.itemList.get(0).getIconId(), mToolBar_right);
             }else{
                 mToolBar_right.setText(this.itemList.get(0).getText());
             }
            }else if(this.itemList.size()>1){
                IconFont.encodeView("e905", mToolBar_right);
            }
            // Only the first item's color is applied; a missing color keeps the default, and an
            // unparsable one makes parseColor throw.
            if(!TextUtils.isEmpty(this.itemList.get(0).getColor()))
                mToolBar_right.setTextColor(Color.parseColor(this.itemList.get(0).getColor()));
        }
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        mOnBackListener = onBackListener;
    }

    public void setItemSelectListener(MenuItemSelectListener menuItemSelectListener) {
        mItemSelectListener = menuItemSelectListener;
    }

    public void setScanCodeListener(ScanCodeListener scanCodeListener) {
        mScanCodeListener = scanCodeListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. parseActivityResult returns null for request codes that are
        // not the scanner's, so other results are dropped here.
        L.d("resultCode =" + resultCode);
        if (resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(
                    requestCode, resultCode, data);
            if (result != null) {
                // 处理扫描结果
                String contents = result.getContents();
                // Empty scan contents are not forwarded; the listener only ever receives non-empty
                // text.
                if (!TextUtils.isEmpty(contents)) {
                    Log.v("MainActivity", "result content = " + result.getContents());
                    if (mScanCodeListener != null) {
                        mScanCodeListener.scan(result.getContents());
                    }
                }
            }
        }
    }

    /**
     * Dispatches toolbar clicks by view id: the left view acts as back, the close view finishes
     * the activity, and the right view either selects the only item or opens a dropdown of every
     * item.
     */
    private class onClickMonitor implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.toolbar_left) {
                onBackPressed();
            } else if (i == R.id.toolbar_close) {
                finish();
            } else if (i == R.id.toolbar_right) {
                if (itemList != null) {
                    if (itemList.size() == 1) {
                        if (mItemSelectListener != null) {
                            // Item ids are strings parsed as ints; a non-numeric id throws
                            // NumberFormatException.
                            mItemSelectListener.selectItem(Integer.parseInt(itemList.get(0).getId()));
                        }
                    } else if (itemList.size() > 1) {
                        String[] datas = formatMenuItem();
                        popupView = getLayoutInflater().inflate(R.layout.popupwindow, null);
                        moreList = (ListView) popupView.findViewById(R.id.more);
                        moreList.setAdapter(new ArrayAdapter<String>(AresActivity.this,
                                android.R.layout.simple_list_item_1, datas));
                        moreList.setOnItemClickListener(new onItemClickMonitor());

                        // The popup is 400 pixels wide and as tall as its content; with a
                        // background drawable set, focusable plus outside-touchable lets a tap
                        // outside dismiss it.
                        window = new PopupWindow(popupView, 400, LinearLayout.LayoutParams.WRAP_CONTENT);
                        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
                        window.setFocusable(true);
                        window.setOutsideTouchable(true);
                        window.update();
                        window.showAsDropDown(mToolBar_right, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * Maps items to their text in list order, so a row's position equals its index in itemList,
     * which onItemClickMonitor relies on; returns null when there are no items.
     */
    private String[] formatMenuItem() {
        String[] datas = null;

        if (itemList != null && !itemList.isEmpty()) {
            datas = new String[itemList.size()];
            for (int i = 0; i < itemList.size(); i++) {
                datas[i] = itemList.get(i).getText();
            }
        }
        return datas;
    }

    private class onItemClickMonitor implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (mItemSelectListener != null) {
                // The clicked row's position indexes itemList directly, because the adapter rows
                // were built from it in the same order; the popup is dismissed after the listener
                // is notified.
                mItemSelectListener.selectItem(Integer.parseInt(itemList.get(position).getId()));
                window.dismiss();
            }
        }
    }


}
