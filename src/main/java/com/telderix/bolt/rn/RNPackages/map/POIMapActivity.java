/*
 * Looks up addresses with the platform Geocoder and lists their first address lines; tapping one
 * returns it to the caller and closes the screen. mAddresses is filled once in onCreate and read
 * by the click listener, so rows and addresses must stay in the same order. A non-empty
 * "intent_address" wins over "intent_lat" and "intent_lon", and with neither the list is empty.
 */
package com.telderix.bolt.rn.RNPackages.map;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选地点：按传入的地址或坐标列出附近的地点，选中的以 intent_poi_item 与 address 返回
 */
public class POIMapActivity extends Activity {
    /**
     * Backing data for the rows, index for index; the click handler picks from here by adapter
     * position.
     */
    private final List<Address> mAddresses = new ArrayList<Address>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String address = getIntent().getStringExtra("intent_address");
        String lat = getIntent().getStringExtra("intent_lat");
        String lon = getIntent().getStringExtra("intent_lon");
        try {
            Geocoder geocoder = new Geocoder(this);
            // Either lookup returns at most 10 results. Coordinates are parsed from strings, so a
            // bad value such as "abc" throws and lands in the catch, like a geocoder I/O failure.
            List<Address> found = !TextUtils.isEmpty(address) ? geocoder.getFromLocationName(address, 10)
                    : !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)
                    ? geocoder.getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 10) : null;
            if (found != null) {
                mAddresses.addAll(found);
            }
        } catch (Exception e) {
            // Any failure leaves no addresses, so the screen shows an empty list instead of
            // crashing.
            mAddresses.clear();
        }
        List<String> rows = new ArrayList<String>();
        for (Address item : mAddresses) {
            rows.add(item.getAddressLine(0));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Address picked = mAddresses.get(position);
                // The result carries a PoiItem built from the chosen Address and, under "address",
                // that address's first line.
                setResult(RESULT_OK, new Intent().putExtra("intent_poi_item", new PoiItem(picked))
                        .putExtra("address", picked.getAddressLine(0)));
                finish();
            }
        });
        setContentView(list);
    }
}
