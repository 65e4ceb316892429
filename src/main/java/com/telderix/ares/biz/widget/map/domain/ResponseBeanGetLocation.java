/*
 * Location result filled in field by field through setters. The class has no getters, so these
 * values are only read from the object as a whole.
 */
package com.telderix.ares.biz.widget.map.domain;

import com.telderix.ares.biz.bean.BaseBridgeBean;

/**
 * device.geolocation.get 的结果
 */
public class ResponseBeanGetLocation extends BaseBridgeBean {
    private double longitude;
    private double latitude;
    /**
     * Only accuracy is a float; the coordinates are doubles and default to 0 until set.
     */
    private float accuracy;
    private String address;
    private String province;
    private String city;
    private String district;
    private String road;
    private String netType;
    private String operatorType;
    /**
     * Error details share this object with the position fields; errorCode stays 0 and errorMessage
     * null unless a setter fills them.
     */
    private String errorMessage;
    private int errorCode;
    private String provider;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
