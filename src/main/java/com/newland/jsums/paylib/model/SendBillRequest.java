/*
 * Request that adds an e-mail address, a phone number, a transaction reference and a transaction
 * type to NLRequest. Only transRefNo carries an OrdReq annotation, with joinSign=false. The
 * no-argument constructor clears orderWay, while the three-argument one sets only the key id,
 * merchant number and signature, so every added field stays null until its setter is called.
 */
package com.newland.jsums.paylib.model;

public class SendBillRequest extends NLRequest {

    @OrdReq(declare = "", joinSign = false)
    private static final long serialVersionUID = -8398701435313631341L;

    /**
     * The field name is capitalised, but getEmail and setEmail are the accessors for it.
     */
    private String Email;      //电子邮箱
    private String phoneNumber;    //手机号
    @OrdReq(declare = "", joinSign = false)
    private String transRefNo;    //索引 retrievalRef
    private String transType;  //交易类型

    public SendBillRequest() {
        this.orderWay = null;
    }

    /**
     * Calls super() explicitly and does not clear orderWay, unlike the no-argument constructor.
     */
    public SendBillRequest(String appAccessKeyId, String mrchNo,
            String signData) {
        super();
        this.appAccessKeyId = appAccessKeyId;
        this.mrchNo = mrchNo;
        this.signData = signData;
    }


    public String getTransRefNo() {
        return transRefNo;
    }

    public void setTransRefNo(String transRefNo) {
        this.transRefNo = transRefNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }


    @Override
    public String toString() {
        // Labels phoneNumber as phoneNo in the output text.
        return "SendBillRequest [appAccessKeyId=" + appAccessKeyId
                + ", phoneNo=" + phoneNumber + ",email=" + Email + ","
                + "transType=" + transType
                + ", mrchNo=" + mrchNo + ", signData=" + signData + "]";
    }

}
