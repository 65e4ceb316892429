/*
 * Shows a title and a coordinate pair taken from its launch intent; a tap hands the location to a
 * map app.
 */
package com.telderix.ares.biz.widget.map.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telderix.ares.AresActivity;

/**
 * 查看一个位置：标题与经纬度，点击交给系统的地图应用
 */
public class MapViewActivity extends AresActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give 0, so an intent without coordinates shows "0.0, 0.0".
        final double latitude = getIntent().getDoubleExtra("latitude", 0);
        final double longitude = getIntent().getDoubleExtra("longitude", 0);
        final String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        TextView location = new TextView(this);
        location.setGravity(Gravity.CENTER);
        location.setText(latitude + ", " + longitude);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With latitude 31.2, longitude 121.5 and title "A B", the URI is
                // geo:31.2,121.5?q=31.2,121.5(A%20B), because Uri.encode escapes the title.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q="
                        + latitude + "," + longitude + "(" + Uri.encode(title == null ? "" : title) + ")"));
                // Starting only when some activity resolves the intent means a device with no map
                // app ignores the tap instead of throwing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        setContentView(location);
    }

    @Override
    protected void onBackMonitor() {
        finish();
    }
}
