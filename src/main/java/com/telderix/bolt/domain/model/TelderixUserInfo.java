/*
 * Holds a wallet amount, a Date and a TicketVo, with plain accessors that return the stored
 * references.
 */
package com.telderix.bolt.domain.model;

import java.io.Serializable;
import java.util.Date;

public class TelderixUserInfo implements Serializable {
    private double wallet;
    private Date time;
    private TicketVo ticketVo;

    public double getWallet() {
        return wallet;
    }

    public void setWallet(double wallet) {
        this.wallet = wallet;
    }

    /**
     * Returns the mutable Date itself, so changes a caller makes to it show up in this object.
     */
    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public TicketVo getTicketVo() {
        return ticketVo;
    }

    public void setTicketVo(TicketVo ticketVo) {
        this.ticketVo = ticketVo;
    }

}
