/*
 * Connects RootMeFragment's six bound fields to views inside an inflated layout and clears them
 * again. The constructor looks up each id under source and casts it to the field's type; a missing
 * view or wrong type throws with the quoted field name. unbind nulls the same fields.
 */
package com.telderix.bolt.fragment.root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderix.bolt.R;

public class RootMeFragment_ViewBinding implements Unbinder {
  private RootMeFragment target;

  @UiThread
  public RootMeFragment_ViewBinding(RootMeFragment target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.itemContainer, "field 'mContainer'", LinearLayout.class);
    target.mLayoutProfile = Utils.findRequiredViewAsType(source, R.id.layout_profile, "field 'mLayoutProfile'", RelativeLayout.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'mNickName'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mTvRole'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RootMeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mLayoutProfile = null;
    target.mImgHead = null;
    target.mTvName = null;
    target.mNickName = null;
    target.mTvRole = null;
  }
}
