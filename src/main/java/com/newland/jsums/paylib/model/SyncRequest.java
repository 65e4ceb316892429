/*
 * Request that declares no instance fields; it is identified by the inherited key id, external
 * order number and merchant number, and maps getSignature and setSignature straight onto signData.
 */
package com.newland.jsums.paylib.model;

/** 
 * 商户应用主动查询支付交易结果 
 */
public class SyncRequest extends NLRequest {

    //涉及到拼签名字段必须做标注
    @OrdReq(declare = "", joinSign = false)
    private static final long serialVersionUID = 6906465248561701273L;

    public SyncRequest() {
        // Runs after the implicit superclass constructor, so orderWay ends up null.
        this.orderWay = null;
    }

    public SyncRequest(String appAccessKeyId, String extOrderNo, String mrchNo,
            String signData) {
        super();
        this.appAccessKeyId = appAccessKeyId;
        this.extOrderNo = extOrderNo;
        this.mrchNo = mrchNo;
        this.signData = signData;
    }

    @Override
    public String getSignature() {
        // Signature and signData are one value here, so either accessor sees a change made through
        // the other.
        return this.signData;
    }

    @Override
    public void setSignature(String signature) {
        this.signData = signature;
    }


    @Override
    public String toString() {
        return "SyncRequest [appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo
                + ", mrchNo=" + mrchNo + ", signData=" + signData + "]";
    }

}
