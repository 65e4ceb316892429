/*
 * Describes a function entry for a user: ids, name, status, limit, several type codes, flags,
 * operator, add and expiry times, a configuration string, a description, an admin marker and
 * sendMq. Numeric fields use boxed types, so each can be null when unset.
 */
package com.telderix.bolt.domain.model;

import java.io.Serializable;
import java.util.Date;

public class UserFunctionInfo implements Serializable{
    private String userId;

    private String sysfunId;

    private String sysfunName;

    /**
     * Being a Short, status may be null. Unboxing it into a short throws NullPointerException.
     */
    private Short status;

    /**
     * A null limit means no value was set. Assigning it to a primitive long throws.
     */
    private Long limit;

    private Short configType;

    private Short funcType;

    private Short rangeType;

    private String sysflag;

    private String operator;

    /**
     * Both Date fields are returned and stored by reference, so later changes to those objects
     * show up here.
     */
    private Date addtime;

    /**
     * Held as a plain String. No JSON parsing happens in this class.
     */
    private String confJson;

    private String description;

    private Date expiretime;

    /**
     * Unlike the Short type codes, this is an Integer, and it has the same null-unboxing rule.
     */
    private Integer isAdmin;

    private String sendMq;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSysfunId() {
        return sysfunId;
    }

    public void setSysfunId(String sysfunId) {
        this.sysfunId = sysfunId;
    }

    public String getSysfunName() {
        return sysfunName;
    }

    public void setSysfunName(String sysfunName) {
        this.sysfunName = sysfunName;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Long getLimit() {
        return limit;
    }

    public void setLimit(Long limit) {
        this.limit = limit;
    }

    public Short getConfigType() {
        return configType;
    }

    public void setConfigType(Short configType) {
        this.configType = configType;
    }

    public Short getFuncType() {
        return funcType;
    }

    public void setFuncType(Short funcType) {
        this.funcType = funcType;
    }

    public Short getRangeType() {
        return rangeType;
    }

    public void setRangeType(Short rangeType) {
        this.rangeType = rangeType;
    }

    public String getSysflag() {
        return sysflag;
    }

    public void setSysflag(String sysflag) {
        this.sysflag = sysflag;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Date getAddtime() {
        return addtime;
    }

    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }

    public String getConfJson() {
        return confJson;
    }

    public void setConfJson(String confJson) {
        this.confJson = confJson;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(Date expiretime) {
        this.expiretime = expiretime;
    }

    /**
     * The getter is named getIsAdmin, so bean-based tools expose a property isAdmin that matches
     * the field name.
     */
    public Integer getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Integer isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getSendMq() {
        return sendMq;
    }

    public void setSendMq(String sendMq) {
        this.sendMq = sendMq;
    }
}
