/*
 * Fills the activity's list field and Next button field from a root view and wires both the
 * Previous and Next buttons to its onClick. unbind clears the two fields and both listeners, then
 * calls the parent unbind. Calling it twice throws IllegalStateException.
 */
package com.telderix.bolt.activity.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telderix.bolt.activity.BaseActivity_ViewBinding;

import com.telderix.bolt.R;

/**
 * Binds RegisterSelectBusinessMode's views and routes its clicks through a debouncing listener.
 */
public class RegisterSelectBusinessMode_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterSelectBusinessMode target;
  private View view_btn_pre;
  private View view_btn_next;

  @UiThread
  public RegisterSelectBusinessMode_ViewBinding(RegisterSelectBusinessMode target) {
    // Uses the window's decor view as root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSelectBusinessMode_ViewBinding(final RegisterSelectBusinessMode target, View source) {
    super(target, source);
    this.target = target;
    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "method 'onClick'");
    view_btn_pre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    // btn_next is both a click target and a field: castView checks it is a Button before storing
    // it. btn_pre only gets a listener.
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view_btn_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSelectBusinessMode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.lv = null;
    target.btnNext = null;
    // Listeners are removed so the buttons no longer call into the released activity.
    view_btn_pre.setOnClickListener(null);
    view_btn_pre = null;
    view_btn_next.setOnClickListener(null);
    view_btn_next = null;
    super.unbind();
  }
}
