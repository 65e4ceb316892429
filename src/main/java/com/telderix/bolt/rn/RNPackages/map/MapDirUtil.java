/*
 * Asks Android to open a geo: URI that uses the coordinates both as the centre and as a labelled
 * query, leaving the choice of map app to the system.
 */
package com.telderix.bolt.rn.RNPackages.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 交给系统的地图应用导航到目的地
 */
public class MapDirUtil {

    public void direction(Activity activity, String lat, String lon, String address) {
        // Example: lat 30.1, lon 120.2 and address "A B" give geo:30.1,120.2?q=30.1,120.2(A%20B);
        // only the address is encoded.
        Uri uri = Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + Uri.encode(address) + ")");
        // If no installed app handles geo: URIs, startActivity throws ActivityNotFoundException to
        // the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
