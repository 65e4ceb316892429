/*
 * Result screen shown after a scanned-code login is confirmed. It holds no state, and init does
 * nothing.
 */
package com.telderix.bolt.activity.scan;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;

public class ScanLoginSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login_success);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

    }

    /**
     * onClick ignores which view was tapped, so both bound ids close the screen the same way.
     */
    @Override
    @OnClick({2131755344, R.id.btn_back})
    public void onClick(View v) {
        finish();
    }
}
