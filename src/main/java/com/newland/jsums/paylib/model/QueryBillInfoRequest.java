/*
 * A request for bill message data for one order, adding orderNo, flagged joinSign, to the
 * inherited request fields. The five-argument constructor fills the key, merchant number, external
 * order number, orderNo and signature.
 */
package com.newland.jsums.paylib.model;

/**
 * 获取账单短信数据
 *
 */
public class QueryBillInfoRequest extends NLRequest {

    @OrdReq(declare = "")
    private static final long serialVersionUID = -3987208169281217855L;

    @OrdReq(declare = "", joinSign = true)
    public String orderNo;

    /**
     * Sets the inherited orderWay to null; the five-argument constructor does not, so orderWay
     * keeps whatever NLRequest's constructor gives it.
     */
    public QueryBillInfoRequest() {
        this.orderWay = null;
    }

    /**
     * Argument order is appAccessKeyId, mrchNo, extOrderNo, orderNo, signData; mrchNo comes before
     * extOrderNo here, unlike in the other request constructors.
     */
    public QueryBillInfoRequest(String appAccessKeyId, String mrchNo, String extOrderNo, String orderNo, String signData) {
        super();
        this.appAccessKeyId = appAccessKeyId;
        this.extOrderNo = extOrderNo;
        this.mrchNo = mrchNo;
        this.orderNo = orderNo;
        this.signData = signData;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    /**
     * Also prints ext01 to ext03, which neither constructor assigns.
     */
    @Override
    public String toString() {
        return "QueryBillInfoRequest [orderNo=" + orderNo + ", orderWay="
                + orderWay + ", appAccessKeyId=" + appAccessKeyId
                + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo
                + ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", signData=" + signData + "]";
    }

}
