/*
 * Holds an account query response: a result code, result text, message, and an Acct with balance
 * figures, a user count, a format flag and credit points. Acct is a non-static inner class, so
 * each Acct is tied to an enclosing AcctData. It must be created as outer.new Acct().
 */
package com.telderix.bolt.domain.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing fields changes it, and earlier serialized instances can then no longer be read back.
 */
public class AcctData implements Serializable {
    int rescode;
    String result;
    String msg;
    Acct data;


    /**
     * Serializing an Acct also writes its enclosing AcctData through the inner class's hidden
     * outer reference.
     */
    public class Acct implements Serializable{
        double balance;
        double virBalance;
        double leftBalance;
        int  userCount;
        /**
         * The primitive defaults to false when no value is set.
         */
        boolean format;//是否显示
        double creditPoint;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getVirBalance() {
            return virBalance;
        }

        public void setVirBalance(double virBalance) {
            this.virBalance = virBalance;
        }

        public double getLeftBalance() {
            return leftBalance;
        }

        public void setLeftBalance(double leftBalance) {
            this.leftBalance = leftBalance;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public boolean isFormat() {
            return format;
        }

        public void setFormat(boolean format) {
            this.format = format;
        }

        public double getCreditPoint() {
            return creditPoint;
        }

        public void setCreditPoint(double creditPoint) {
            this.creditPoint = creditPoint;
        }
    }

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Acct getData() {
        return data;
    }

    public void setData(Acct data) {
        this.data = data;
    }
}
