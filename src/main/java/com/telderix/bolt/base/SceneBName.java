/*
 * Maps each business kind to its string code (bname) and a display description. Lookups by code
 * must match bname exactly, since the codes mix upper and lower case.
 */
package com.telderix.bolt.base;

/**
 * ISV业务种类枚举
 */

public enum SceneBName {
    ONLINEMALL("onlineMall", "云商城"),
    ONLINEDISTRIBUTION("onlineDistribution", "云分销"),
    O2O("o2o", "连锁O2O"),
    MERCHANTSDISTRIBUTION("merchantsDistribution", "多商户分销"),
    CLOUDSHOP("cloudShop", "云小店"),
    COMMUNITYSTORE("communityStore", "社区店"),
    TALENT("talentShop", "千米达人"),
    CLOUDORDER("cloudOrder", "云采购"),
    PARTNERSHOP("partnerShop", "千米合伙人"),
    JDBOSS("JDBOSS", "京东商家BOSS"),
    QMCLOUDBOSS("qmCloudBoss", "千米CRM"),
    WHOLESELLING("wholeSelling", "全员开店"),
    QMCUSTOMERSERVICE("qmService", "千米小二"),
    ;
    private String bname;
    private String desc;

    SceneBName(String bname, String desc) {
        this.bname = bname;
        this.desc = desc;
    }

    public String getBname() {
        return bname;
    }

    /**
     * Setters change the shared enum constant itself, so a new value is seen by every user of that
     * constant for the rest of the process.
     */
    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
