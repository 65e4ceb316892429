/*
 * Cancel request that adds the original order number and the merchant order number, both annotated
 * joinSign=true, to NLRequest. The long constructor copies the key id, both order numbers, the
 * external order number, the merchant number, the signature and ext01 to ext03 into fields, and
 * calls super() without touching orderWay.
 */
package com.newland.jsums.paylib.model;

/**
 * 
 * 撤销请求参数
 */

public class WechatCancelRequest extends NLRequest {

    /**
     * Unlike most sibling requests, this serialVersionUID carries no OrdReq annotation.
     */
    private static final long serialVersionUID = -2143215115685677507L;

    @OrdReq(declare="", joinSign=true)
    public String orderNo;//原交易订单号
    @OrdReq(declare="", joinSign=true)
    public String mrchOrderNo;

    public WechatCancelRequest() {
        // Leaves orderWay as NLRequest sets it, unlike the no-argument constructors of SyncRequest
        // and SendBillRequest.
        super();
    }

    /**
     * extOrderNo, mrchOrderNo and mrchNo are adjacent String parameters, so a swap among them at a
     * call site still compiles.
     */
    public WechatCancelRequest(String appAccessKeyId, String orderNo,String extOrderNo,String mrchOrderNo,
            String mrchNo, String amount, String currency, String signData, String ext01, String ext02, String ext03)
    {
        super();
        this.appAccessKeyId = appAccessKeyId;
        this.orderNo = orderNo;
        this.extOrderNo = extOrderNo;
        this.mrchNo = mrchNo;
        this.signData = signData;
        this.mrchOrderNo=mrchOrderNo;
        this.ext01 = ext01;
        this.ext02 = ext02;
        this.ext03 = ext03;

    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public String getMrchOrderNo() {
        return mrchOrderNo;
    }

    public void setMrchOrderNo(String mrchOrderNo) {
        this.mrchOrderNo = mrchOrderNo;
    }

    @Override
    public String toString() {
        return "ConsumeRequest [orderNo=" + orderNo
                + ", orderWay="
                + orderWay + ", appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo
                + ", mrchNo=" + mrchNo + ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03="
                + ext03 + ", signData=" + signData + "]";
    }
}
