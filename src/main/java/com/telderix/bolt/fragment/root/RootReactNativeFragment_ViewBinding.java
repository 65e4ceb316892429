/*
 * Binds RootReactNativeFragment's linearReactRoot field to the view with id linear_react_root in a
 * given root view, and clears it again on unbind.
 */
package com.telderix.bolt.fragment.root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderix.bolt.R;

public class RootReactNativeFragment_ViewBinding implements Unbinder {
  private RootReactNativeFragment target;

  @UiThread
  public RootReactNativeFragment_ViewBinding(RootReactNativeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a LinearLayout, and the quoted field name
    // appears in the message.
    target.linearReactRoot = Utils.findRequiredViewAsType(source, R.id.linear_react_root, "field 'linearReactRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RootReactNativeFragment target = this.target;
    // Because target is nulled on the first unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearReactRoot = null;
  }
}
