/*
 * Refund request that adds an amount, an electronic-signature flag and the original order number
 * to NLRequest. Amount and order number are annotated joinSign=true, while elecSign and
 * serialVersionUID are annotated joinSign=false. The long constructor fills the key id, order
 * numbers, merchant number, signature and extension fields, but leaves amount and elecSign to
 * their setters.
 */
package com.newland.jsums.paylib.model;

public class RefundRequest extends NLRequest {

    @OrdReq(declare = "", joinSign = false)
    private static final long serialVersionUID = 509295413267915729L;

    @OrdReq(declare = "", joinSign = true)
    public String amount;//退款金额
    @OrdReq(declare = "", joinSign = false)
    public int elecSign;//是否开启了电子签名
    @OrdReq(declare = "", joinSign = true)
    public String orderNo;//原交易订单号

    public RefundRequest() {
        super();
    }

    /**
     * Every argument is a String, and ext06 comes before ext05, so swapping those two, or any
     * other pair, at a call site still compiles.
     */
    public RefundRequest(String appAccessKeyId, String orderNo, String extOrderNo, String mrchNo,
            String signData, String ext01, String ext02, String ext03, String ext06, String ext05) {
        // Calling super() explicitly leaves orderWay as NLRequest sets it, since this constructor
        // never touches it.
        super();
        this.appAccessKeyId = appAccessKeyId;
        this.orderNo = orderNo;
        this.extOrderNo = extOrderNo;
        this.mrchNo = mrchNo;
        this.signData = signData;
        this.ext01 = ext01;
        this.ext02 = ext02;
        this.ext03 = ext03;
        this.ext06 = ext06;
        this.ext05 = ext05;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getElecSign() {
        return elecSign;
    }

    public void setElecSign(int elecSign) {
        this.elecSign = elecSign;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    @Override
    public String toString() {
        // Prints ext06 and ext05 as well as ext01 to ext03, alongside orderNo, amount and
        // elecSign.
        return "RefundRequest [orderNo=" + orderNo + ", amount=" + amount + ", elecSign=" + elecSign + ", orderWay="
                + orderWay + ", appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo
                + ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", ext06=" + ext06
                + ", ext05=" + ext05 + ",signData=" + signData + "]";
    }


}
