/*
 * Binds RootActivity's annotated fields to its layout views and routes taps on the role view and
 * the floating circle to RootActivity.onClick. Each view is looked up under the given root and
 * must exist with the expected type. The two clickable views are also kept in this binding, so
 * unbind can detach their listeners after it clears the activity's fields.
 */
package com.telderix.bolt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderix.bolt.R;
import com.telderix.bolt.widget.CircleFloatingView;
import com.telderix.bolt.widget.NoScrollViewPager;

public class RootActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RootActivity target;

  /**
   * Keeps the role view so unbind can remove its click listener.
   */
  private View view2131755505;

  /**
   * Keeps the floating circle view so unbind can remove its click listener.
   */
  private View view2131755339;

  @UiThread
  public RootActivity_ViewBinding(RootActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RootActivity_ViewBinding(final RootActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.idViewpager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'idViewpager'", NoScrollViewPager.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'tvLoading'", LinearLayout.class);
    // The view is fetched as a plain View first, so the same instance serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.spinner_role, "field 'tvRole' and method 'onClick'");
    target.tvRole = Utils.castView(view, R.id.spinner_role, "field 'tvRole'", TextView.class);
    view2131755505 = view;
    // DebouncingOnClickListener filters out rapid repeat taps before forwarding each tap to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarLeftBtn = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'toolbarLeftBtn'", TextView.class);
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'toolbarRightBtn'", TextView.class);
    target.mSwitchBar = Utils.findRequiredViewAsType(source, R.id.tool, "field 'mSwitchBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.floatCircle, "field 'floatCircle' and method 'onClick'");
    target.floatCircle = Utils.castView(view, R.id.floatCircle, "field 'floatCircle'", CircleFloatingView.class);
    view2131755339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RootActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idViewpager = null;
    target.tabBar = null;
    target.root = null;
    target.tvLoading = null;
    target.tvRole = null;
    target.toolbarLeftBtn = null;
    target.toolbarRightBtn = null;
    target.mSwitchBar = null;
    target.floatCircle = null;

    // The anonymous listeners capture the activity, so they are removed so the views stop
    // referencing it after unbind.
    view2131755505.setOnClickListener(null);
    view2131755505 = null;
    view2131755339.setOnClickListener(null);
    view2131755339 = null;

    super.unbind();
  }
}
