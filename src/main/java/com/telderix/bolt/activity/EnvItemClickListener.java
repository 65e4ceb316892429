/*
 * Applies the environment picked in the switch dialog by its list index, shows the returned label
 * on the login screen's environment button, then closes the dialog.
 */
package com.telderix.bolt.activity;

import android.content.DialogInterface;

import com.telderix.bolt.base.CustomApplication;

class EnvItemClickListener implements DialogInterface.OnClickListener {
  final EnvSwitchClickListener parent;

  EnvItemClickListener(EnvSwitchClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    parent.activity.btnEnv.setText(CustomApplication.getInstance().loadAPPEnv(which, false, null));
    dialog.dismiss();
  }
}
