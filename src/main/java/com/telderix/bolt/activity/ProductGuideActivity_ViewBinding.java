/*
 * Connects ProductGuideActivity's annotated view fields to the views in its layout, and clears
 * them again on unbind. The constructor looks up each id under the given root view and fails if a
 * view is missing or has the wrong type. unbind nulls every field and then lets the parent binding
 * clear its own fields.
 */
package com.telderix.bolt.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telderix.bolt.R;
import com.telderix.bolt.widget.NoScrollListView;

public class ProductGuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProductGuideActivity target;

  @UiThread
  public ProductGuideActivity_ViewBinding(ProductGuideActivity target) {
    // Uses the whole window as the search root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductGuideActivity_ViewBinding(ProductGuideActivity target, View source) {
    // The parent binding fills the base-class fields before this class fills the subclass fields.
    super(target, source);

    this.target = target;

    target.mLlTitleContainer = Utils.findRequiredViewAsType(source, R.id.main_ll_title_container, "field 'mLlTitleContainer'", LinearLayout.class);
    target.mFlTitleContainer = Utils.findRequiredViewAsType(source, R.id.main_fl_title, "field 'mFlTitleContainer'", FrameLayout.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.main_tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", NoScrollListView.class);
    target.mLvLine = Utils.findRequiredViewAsType(source, R.id.listView_line, "field 'mLvLine'", TextView.class);
    target.mBtnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'mBtnEnter'", Button.class);
  }

  @Override
  public void unbind() {
    ProductGuideActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitleContainer = null;
    target.mFlTitleContainer = null;
    target.mTvToolbarTitle = null;
    target.mToolbar = null;
    target.mAppbar = null;
    target.mListview = null;
    target.mLvLine = null;
    target.mBtnEnter = null;

    super.unbind();
  }
}
