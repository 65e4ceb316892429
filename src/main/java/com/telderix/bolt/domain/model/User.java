/*
 * Read-only record of a logged-in user: ticket id, admin and operator ids with their names, a
 * duserId, and two role flags. It has getters only and no setters or constructor arguments, so its
 * values are filled from outside this class and read here.
 */
package com.telderix.bolt.domain.model;

/**
 * 登录用户
 */
public class User {
    private String ticketId;
    private String adminId;
    private String adminName;
    private String optId;
    private String optName;
    private String duserId;
    private boolean isCreater;
    private boolean isAdmin;

    public String getTicketId() {
        return ticketId;
    }

    public String getAdminId() {
        return adminId;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getOptId() {
        return optId;
    }

    public String getOptName() {
        return optName;
    }

    public String getDuserId() {
        return duserId;
    }

    public boolean isCreater() {
        return isCreater;
    }

    public boolean isAdmin() {
        return isAdmin;
    }
}
