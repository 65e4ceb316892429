/*
 * Refund request that adds the original order number, the refund amount and the merchant's
 * original order number to NLRequest, all three annotated joinSign=true. Unlike RefundRequest it
 * has no elecSign flag, and its constructor also fills amount and mrchOrderNo. Its
 * serialVersionUID carries no OrdReq annotation.
 */
package com.newland.jsums.paylib.model;

public class WechatRefundRequest extends NLRequest {

    private static final long serialVersionUID = -945634848972358600L;

    @OrdReq(declare="", joinSign=true)
    public String orderNo;//原交易订单号
    /**
     * Kept as a String exactly as given; nothing here compares it with the original order's
     * amount.
     */
    @OrdReq(declare="", joinSign=true)
    public String amount;//退款金额
    @OrdReq(declare="", joinSign=true)
    public String mrchOrderNo; //商户原交易订单号
 
    public WechatRefundRequest() {
        super();
    }

    /**
     * Uses the same eleven-parameter order as WechatCancelRequest's constructor; orderNo,
     * extOrderNo and mrchOrderNo are adjacent Strings, so a swap among them still compiles.
     */
    public WechatRefundRequest(String appAccessKeyId, String orderNo,String extOrderNo,String mrchOrderNo,
            String mrchNo, String amount, String currency, String signData, String ext01, String ext02, String ext03)
    {
        // Calling super() explicitly leaves orderWay as NLRequest sets it.
        super();
        this.appAccessKeyId = appAccessKeyId;
        this.orderNo = orderNo;
        this.extOrderNo = extOrderNo;
        this.mrchNo = mrchNo;
        this.amount = amount;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
    
    @Override
    public String toString() {
        return "RefundRequest [orderNo=" + orderNo
                + ", orderWay=" + orderWay + ", appAccessKeyId=" + appAccessKeyId + ", extOrderNo="
                + extOrderNo + ", mrchNo=" + mrchNo + ",amount=" + amount + ", ext01="
                + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", signData=" + signData + "]";
    }
    
}
