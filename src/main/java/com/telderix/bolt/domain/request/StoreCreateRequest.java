/*
 * Payload for creating a store: sid, job type, shop name, a province, city and area, an address
 * code, a detailed address, company name and ip. All ten fields are write-only Strings, so any
 * field never set stays null.
 */
package com.telderix.bolt.domain.request;

/**
 * 创建门店
 */
public class StoreCreateRequest {
    private String sid;
    private String jobType;
    private String shopName;
    private String province;
    private String city;
    private String area;
    /**
     * Sits beside the province, city and area names; nothing here checks that the code matches
     * them.
     */
    private String addressCode;
    private String detailAddress;
    private String companyName;
    private String ip;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
