/*
 * Opens the environment-switch dialog on click, listing the given descriptions; a pick goes to an
 * EnvItemClickListener, which reaches the activity through this listener's activity field.
 */
package com.telderix.bolt.activity;

import android.app.AlertDialog;
import android.view.View;

import com.telderix.bolt.R;

class EnvSwitchClickListener implements View.OnClickListener {
  final LoginPadActivity activity;
  final String[] envDesc;

  EnvSwitchClickListener(LoginPadActivity activity, final String[] envDesc) {
    this.activity = activity;
    this.envDesc = envDesc;
  }

  @Override
  public void onClick(View view) {
    new AlertDialog.Builder(activity).setTitle("切换环境")//设置对话框标题
        .setIcon(R.drawable.logo_login)
        .setItems(envDesc, new EnvItemClickListener(this))//单击事件
        .show();
  }

}
