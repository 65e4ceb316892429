/*
 * Connects five RootWorkspaceFragment fields to views found by id in a source view when it is
 * constructed, and sets all five back to null on unbind, so the fragment keeps no view references
 * afterward.
 */
package com.telderix.bolt.fragment.root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderix.bolt.R;
import com.telderix.bolt.widget.SuperScriptTextView;

public class RootWorkspaceFragment_ViewBinding implements Unbinder {
  private RootWorkspaceFragment target;

  @UiThread
  public RootWorkspaceFragment_ViewBinding(RootWorkspaceFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", FrameLayout.class);
    target.layoutScrollview = Utils.findRequiredViewAsType(source, R.id.layout_scrollview, "field \'layoutScrollview\'", LinearLayout.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'", FrameLayout.class);
    // The tvSuper field is looked up under the id tv_real_time, so renaming either one means
    // keeping the other in step.
    target.tvSuper = Utils.findRequiredViewAsType(source, R.id.tv_real_time, "field 'tvSuper'", SuperScriptTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RootWorkspaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes any later unbind fail with the exception
    // above, so the bindings are released only once.
    this.target = null;

    target.container = null;
    target.layoutCenter = null;
    target.layoutScrollview = null;
    target.notification = null;
    target.tvSuper = null;
  }
}
