/*
 * Describes a service entry: an admin id and a SceneService with purchase type, status, expiry day
 * count and time, a limit, and names. Both nested classes are non-static. They can only be created
 * through an enclosing instance, and serializing them also writes that instance.
 */
package com.telderix.bolt.domain.model;

import java.io.Serializable;
import java.util.Date;

public class FenxiaoServiceInfo implements Serializable {
    private String adminId;

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    /**
     * Returns the stored reference, so changes made through it affect this object.
     */
    public SceneService getSceneService() {
        return sceneService;
    }

    public void setSceneService(SceneService sceneService) {
        this.sceneService = sceneService;
    }

    /**
     * Declared after its accessors, but it is an ordinary field like adminId.
     */
    private SceneService sceneService;

    public class SceneService implements Serializable{
        private String buyType;
        /**
         * The int fields default to 0 when no value is set, so a missing value cannot be told
         * apart from a real zero.
         */
        private int serviceStatus;
        private int expireDay;
        private String adminId;
        private int serviceType;
        /**
         * expireTime and expireDay are stored independently. Nothing here keeps them consistent.
         */
        private Date expireTime;
        private int limit;
        private String serviceName;
        private String sceneBName;

        public String getBuyType() {
            return buyType;
        }

        public void setBuyType(String buyType) {
            this.buyType = buyType;
        }

        public int getServiceStatus() {
            return serviceStatus;
        }

        public void setServiceStatus(int serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public int getExpireDay() {
            return expireDay;
        }

        public void setExpireDay(int expireDay) {
            this.expireDay = expireDay;
        }

        public String getAdminId() {
            return adminId;
        }

        public void setAdminId(String adminId) {
            this.adminId = adminId;
        }

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * Returns the mutable Date itself, so a caller changing it changes this object.
         */
        public Date getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(Date expireTime) {
            this.expireTime = expireTime;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getSceneBName() {
            return sceneBName;
        }

        public void setSceneBName(String sceneBName) {
            this.sceneBName = sceneBName;
        }
    }

    /**
     * Package-private and not referenced by any field in this class.
     */
    class ServiceRemainList implements Serializable{
        /**
         * Spelled adminid in lower case, unlike adminId above. Name-based mappers treat these as
         * different keys.
         */
        private String adminid;

        public String getAdminid() {
            return adminid;
        }

        public void setAdminid(String adminid) {
            this.adminid = adminid;
        }
    }


}
