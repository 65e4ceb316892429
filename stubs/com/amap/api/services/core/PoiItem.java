/*
 * Stand-in for AMap search's point of interest (com.amap.api.services.core), not served here: built
 * from an android.location.Address.
 */
package com.amap.api.services.core;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String adCode;

    /**
     * AMap's PoiItem has no constructor that takes an Address. Here the title falls back to the
     * first address line, and adCode gets the postal code, whereas in AMap it holds an
     * administrative area code.
     */
    public PoiItem(Address address) {
        this(new LatLonPoint(address.getLatitude(), address.getLongitude()),
                address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0),
                address.getAdminArea(), address.getLocality(), address.getSubLocality(), address.getPostalCode());
    }

    private PoiItem(LatLonPoint latLonPoint, String title, String provinceName, String cityName, String adName, String adCode) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.adCode = adCode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(title);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(adName);
        dest.writeString(adCode);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel source) {
            return new PoiItem((LatLonPoint) source.readParcelable(LatLonPoint.class.getClassLoader()), source.readString(),
                    source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
