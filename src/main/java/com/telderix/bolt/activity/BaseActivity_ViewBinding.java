/*
 * Ends the binding chain for BaseActivity: it binds no views and only keeps the target so that a
 * repeated unbind can be detected.
 */
package com.telderix.bolt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * BaseActivity 自身不绑定视图，子类的绑定在它之上
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Subclass unbind methods call this as their last step.
    target = null;
  }
}
