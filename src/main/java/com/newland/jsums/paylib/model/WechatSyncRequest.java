/*
 * Same shape as SyncRequest: it declares no instance fields, its no-argument constructor clears
 * orderWay, and getSignature and setSignature are bound directly to the inherited signData.
 */
package com.newland.jsums.paylib.model;

public class WechatSyncRequest extends NLRequest {

    //涉及到拼签名字段必须做标注
    @OrdReq(declare = "", joinSign = false)
    private static final long serialVersionUID = 1413716675590484754L;

    public WechatSyncRequest() {
        this.orderWay = null;
    }

    /**
     * Calls super() explicitly and leaves orderWay untouched, so it keeps NLRequest's value,
     * unlike the no-argument constructor.
     */
    public WechatSyncRequest(String appAccessKeyId, String extOrderNo, String mrchNo,
            String signData) {
        super();
        this.appAccessKeyId = appAccessKeyId;
        this.extOrderNo = extOrderNo;
        this.mrchNo = mrchNo;
        this.signData = signData;
    }

    @Override
    public String getSignature() {
        // Returns signData as it is, which is null until a signature is supplied.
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
