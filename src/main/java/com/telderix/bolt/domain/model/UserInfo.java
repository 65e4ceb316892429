/*
 * Groups one logged-in User with its list of Role objects and a TicketVo, all exposed through
 * getters only.
 */
package com.telderix.bolt.domain.model;

import java.util.List;

/**
 * 用户与角色
 */
public class UserInfo {
    private User user;
    private List<Role> roleList;
    private TicketVo ticketVo;

    public User getUser() {
        return user;
    }

    public List<Role> getRoleList() {
        return roleList;
    }

    public TicketVo getTicketVo() {
        return ticketVo;
    }
}
