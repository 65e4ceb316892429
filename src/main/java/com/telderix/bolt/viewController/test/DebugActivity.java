/*
 * Developer screen titled with the app's user agent. It lists the environments from the env_desc
 * array as single-choice rows with the current one checked, and tapping a row hands its position
 * to the application's environment loader.
 */
package com.telderix.bolt.viewController.test;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;

/**
 * 开发者中心：切换服务端环境，选中后应用重新开始
 */
public class DebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppConfig.getUserAgent());
        ListView envList = new ListView(this);
        envList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        envList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.env_desc)));
        // The current environment id must be a decimal string that is also a valid row index into
        // env_desc, because it is parsed and used as the checked position; parsing throws
        // otherwise.
        envList.setItemChecked(Integer.parseInt(AppConfig.getEnvId()), true);
        envList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomApplication.getInstance().loadAPPEnv(position, true, DebugActivity.this);
            }
        });
        setContentView(envList);
    }
}
