/*
 * Wires RootIdentificationFragment's views. The constructor looks up each required view in source,
 * assigns seven fields, and attaches a debouncing listener to four clickable views, all of which
 * forward to target.onClick. It keeps those four views so that unbind can detach their listeners
 * and then null every field. unbind may run only once; a second call throws because target is
 * already cleared.
 */
package com.telderix.bolt.fragment.root;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;
import android.support.annotation.CallSuper;

import com.telderix.bolt.R;

/**
 * Binds RootIdentificationFragment's views and routes its clicks through a debouncing listener.
 */
public class RootIdentificationFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a repeated unbind is detected.
   */
  private RootIdentificationFragment target;
  private View view_img_head;
  private View view_contact;
  private View view_self_info;
  private View view_encourage;

  @UiThread
  public RootIdentificationFragment_ViewBinding(final RootIdentificationFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or holds another view
    // type, so a layout change shows up at bind time.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.roleContainer = Utils.findRequiredViewAsType(source, R.id.role_panel, "field 'roleContainer'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", Button.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    // img_head is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    view_img_head = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views reach the same onClick, which has to branch on the view id.
        target.onClick(p0);
      }
    });
    // contact, self_info and encourage get no field, only a listener; the View is kept so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.contact, "method 'onClick'");
    view_contact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_info, "method 'onClick'");
    view_self_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.encourage, "method 'onClick'");
    view_encourage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RootIdentificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind sees null and throws instead of running on
    // already-cleared fields.
    this.target = null;
    target.container = null;
    target.roleContainer = null;
    target.imgHead = null;
    target.tvName = null;
    target.btn1 = null;
    target.btn2 = null;
    target.tvStoreName = null;
    // Removing the listeners drops the anonymous listeners' references to the fragment along with
    // the stored views.
    view_img_head.setOnClickListener(null);
    view_img_head = null;
    view_contact.setOnClickListener(null);
    view_contact = null;
    view_self_info.setOnClickListener(null);
    view_self_info = null;
    view_encourage.setOnClickListener(null);
    view_encourage = null;
  }
}
