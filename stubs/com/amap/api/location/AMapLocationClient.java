/*
 * Stand-in for AMap location (com.amap.api.location), not served here: it hands on to
 * android.location.LocationManager and Geocoder.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Asks the platform's providers for a fix and reports it to its listener on the main thread. */
public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
            if (option.onceLocation) {
                stopLocation();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        try {
            for (String provider : locationManager.getProviders(true)) {
                final Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && option.onceLocation) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            report(last);
                        }
                    });
                    return;
                }
                locationManager.requestLocationUpdates(provider, 1000, 0, platformListener, Looper.getMainLooper());
            }
            if (locationManager.getProviders(true).isEmpty() && listener != null) {
                listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location provider"));
            }
        } catch (SecurityException e) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, e.getMessage()));
            }
        }
    }

    private void report(Location location) {
        Address address = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                address = found == null || found.isEmpty() ? null : found.get(0);
            } catch (Exception e) {
                address = null;
            }
        }
        if (listener != null) {
            // The platform fix is passed on in WGS-84. AMap reports coordinates in China's GCJ-02
            // system, so positions there can differ from what AMap would give.
            listener.onLocationChanged(new AMapLocation(location, address));
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(platformListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
