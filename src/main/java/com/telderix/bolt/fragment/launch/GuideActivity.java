/*
 * First-launch guide screen. It shows the guide layout with the action bar hidden. When the enter
 * button is tapped, it saves the current version name under the application's guide key, opens the
 * login screen and finishes itself.
 */
package com.telderix.bolt.fragment.launch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.activity.LoginPadActivity;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.util.AppUtils;
import com.telderix.bolt.util.SPUtils;

/**
 * 首次打开的引导页，看过后进入登录页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_enter) {
            // Stores the version name rather than a plain flag, so the saved value matches only
            // the version that wrote it; whatever reads this key decides what a mismatch means.
            SPUtils.put(this, CustomApplication.getInstance().getGuideVisibleKey(), AppUtils.getVersionName(this));
            startActivity(new Intent(this, LoginPadActivity.class));
            // Finishing removes the guide from the back stack, so Back from the login screen does
            // not return here.
            finish();
        }
    }
}
