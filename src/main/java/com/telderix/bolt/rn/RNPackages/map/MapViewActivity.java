/*
 * Shows a plain text list built from the intent: the extra "title" becomes the window title and
 * each location in the serialized "intent_marker" bean becomes one row. No map is drawn; a list
 * view created in code is the whole content.
 */
package com.telderix.bolt.rn.RNPackages.map;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telderix.bolt.domain.model.IntentSerialBean;
import com.telderix.bolt.domain.model.MarkLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图标记：标题与各标记的位置
 */
public class MapViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        IntentSerialBean bean = (IntentSerialBean) getIntent().getSerializableExtra("intent_marker");
        List<String> rows = new ArrayList<String>();
        // A missing extra or a null location list leaves the list empty instead of failing, and
        // null entries are skipped below.
        if (bean != null && bean.getLocations() != null) {
            for (MarkLocation location : bean.getLocations()) {
                if (location != null) {
                    // A null detail also drops the two-space separator: detail "Gate 3" at 31.2,
                    // 121.5 gives "Gate 3  31.2, 121.5", and a null detail gives "31.2, 121.5".
                    rows.add((location.getLocationDetail() == null ? "" : location.getLocationDetail() + "  ")
                            + location.getLatitude() + ", " + location.getLongitude());
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
