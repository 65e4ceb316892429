/*
 * Wires the toolbar's left button and the back button of ScanLoginSuccessActivity, found under a
 * root view, to its onClick; no fields are assigned on the activity. unbind detaches both
 * listeners and clears the held views before the parent unbind, and throws if called a second
 * time.
 */
package com.telderix.bolt.activity.scan;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telderix.bolt.activity.BaseActivity_ViewBinding;

import com.telderix.bolt.R;

/**
 * Binds ScanLoginSuccessActivity's views and routes its clicks through a debouncing listener.
 */
public class ScanLoginSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanLoginSuccessActivity target;
  private View view_toolbar_left;
  private View view_btn_back;

  @UiThread
  public ScanLoginSuccessActivity_ViewBinding(ScanLoginSuccessActivity target) {
    // Uses the window's decor view as root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanLoginSuccessActivity_ViewBinding(final ScanLoginSuccessActivity target, View source) {
    super(target, source);
    this.target = target;
    View view;
    // Throws if the layout lacks toolbar_left. The held view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.toolbar_left, "method 'onClick'");
    view_toolbar_left = view;
    // Both buttons share onClick, which receives the clicked view and can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view_btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanLoginSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    view_toolbar_left.setOnClickListener(null);
    view_toolbar_left = null;
    view_btn_back.setOnClickListener(null);
    view_btn_back = null;
    super.unbind();
  }
}
