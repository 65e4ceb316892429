/*
 * A plain holder for one payment request, filled from a JSON string by Gson in NLPaymentModule.pay
 * and then read through its getters to build the library's ConsumeRequest. Gson fills the fields
 * directly by name, so each JSON key must match a field name exactly, whether the field is public
 * or private. Every field is a String, so amounts and codes arrive as text and are passed on
 * unchanged.
 */
package com.telderix.mpos;

public class BalanceRechargeBill {
    /**
     * These fields are public and also have getters and setters; both routes read and write the
     * same storage.
     */
    public String appAccessKeyId;
    public String mrchNo;
    public String currency;
    public String orderWay;
    public String orderDesc;
    public String extOrderNo;
    public String ext01;
    public String ext02;
    public String ext03;
    public String signData;
    

    
    /**
     * Gson can fill these private fields from JSON even though they have no public access.
     */
    private String billId; // 账单或套餐编号

    private String rechargeAmount; // 充值金额

    private String amount;  // 交易金额

    private String payTypeName; //支付渠道

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAppAccessKeyId() {
        return appAccessKeyId;
    }

    public void setAppAccessKeyId(String appAccessKeyId) {
        this.appAccessKeyId = appAccessKeyId;
    }

    public String getMrchNo() {
        return mrchNo;
    }

    public void setMrchNo(String mrchNo) {
        this.mrchNo = mrchNo;
    }

    public String getExtOrderNo() {
        return extOrderNo;
    }

    public void setExtOrderNo(String extOrderNo) {
        this.extOrderNo = extOrderNo;
    }

    public String getExt01() {
        return ext01;
    }

    public void setExt01(String ext01) {
        this.ext01 = ext01;
    }

    public String getExt02() {
        return ext02;
    }

    public void setExt02(String ext02) {
        this.ext02 = ext02;
    }

    public String getExt03() {
        return ext03;
    }

    public void setExt03(String ext03) {
        this.ext03 = ext03;
    }

    public String getSignData() {
        return signData;
    }

    /**
     * pay copies this value into the request's signature, so it has to be computed over exactly
     * the values being sent.
     */
    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The parameter name does not change the JSON key; Gson fills this field from the key
     * "amount", and pay sends it as the request amount.
     */
    public void setAmount(String payAmount) {
        this.amount = payAmount;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(String orderWay) {
        this.orderWay = orderWay;
    }
}
