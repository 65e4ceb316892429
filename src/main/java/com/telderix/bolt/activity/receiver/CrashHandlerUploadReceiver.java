/*
 * Takes a broadcast whose string extras describe a crash and copies them into a DingSendRequest.
 * It adds the app name and the installed version name, then queues the request on the shared
 * Volley queue to a fixed report URL. The outcome is only logged.
 */
package com.telderix.bolt.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.request.DingSendRequest;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.MyVolley;
import com.telderix.bolt.util.L;

public class CrashHandlerUploadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = "http://crash-report.example/ding/send";
        DingSendRequest dingSendRequest = new DingSendRequest();
        dingSendRequest.setCrashInfo(intent.getStringExtra("reason"));
        dingSendRequest.setUri(intent.getStringExtra("uri"));
        dingSendRequest.setVersion(intent.getStringExtra("version"));
        // The platform value is the constant "a" for every report. Only the fields above come from
        // the intent.
        dingSendRequest.setPlatform("a");
        dingSendRequest.setSource(intent.getStringExtra("source"));
        dingSendRequest.setScheme(intent.getStringExtra("scheme"));
        dingSendRequest.setAppName(context.getString(R.string.app_name));
        // If the package lookup throws, the app version stays unset and the report is still sent
        // without it.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            dingSendRequest.setAppVersion(info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GsonRequest request = new GsonRequest<>(url, dingSendRequest, BaseResponse.class,
                new Response.Listener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response) {
                        L.d("ding send success!");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e("ding send failed!" + error.toString());
            }
        });
        // The request runs on its own, so onReceive returns before either listener is called.
        MyVolley.getRequestQueue().add(request);
    }
}
