/*
 * Store read from JSON: admin id, name, scene bname and ticket id, all read-only.
 */
package com.telderix.bolt.domain.model;

/**
 * 门店
 */
public class Store {
    private String adminId;
    private String storeName;
    private String sceneBname;
    private String ticketId;

    public String getAdminId() {
        return adminId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSceneBname() {
        return sceneBname;
    }

    public String getTicketId() {
        return ticketId;
    }
}
