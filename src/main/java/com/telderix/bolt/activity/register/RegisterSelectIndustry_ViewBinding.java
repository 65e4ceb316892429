/*
 * Connects RegisterSelectIndustry to its layout: it looks up the grid and the next button in a
 * source view, assigns them to the activity's fields and sends button taps to the activity's
 * onClick. unbind reverses this by clearing the fields and the listener, and it refuses to run
 * twice.
 */
package com.telderix.bolt.activity.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity_ViewBinding;

public class RegisterSelectIndustry_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterSelectIndustry target;

  private View btnNextView;

  @UiThread
  public RegisterSelectIndustry_ViewBinding(RegisterSelectIndustry target) {
    // Without an explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSelectIndustry_ViewBinding(final RegisterSelectIndustry target, View source) {
    super(target, source);

    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // The button view is kept so unbind can remove its click listener later.
    btnNextView = view;
    // ButterKnife's debouncing listener drops taps that arrive in quick succession, so one tap
    // triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSelectIndustry target = this.target;
    // A null target means unbind has already run, so a second call fails instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;

    super.unbind();
  }
}
