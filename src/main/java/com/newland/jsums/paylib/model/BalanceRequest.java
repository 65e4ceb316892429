/*
 * Balance request built from just the access key, merchant number and signature; getSignature and
 * setSignature read and write the inherited signData.
 */
package com.newland.jsums.paylib.model;

/**
 * 余额支付，请求实体
 *
 */
public class BalanceRequest extends NLRequest {

    @OrdReq(joinSign = false)
    private static final long serialVersionUID = 6906465248561701273L;

    public BalanceRequest() {
        // orderWay is cleared only on this path; the three-argument constructor keeps NLRequest's
        // value.
        this.orderWay = null;
    }

    /**
     * 传入参数，构造实例(不包含序列化)
     *
     * @param appAccessKeyId
     *            访问令牌
     * @param mrchNo
     *            商户号
     * @param signData
     *            签名
     */
    public BalanceRequest(String appAccessKeyId, String mrchNo, String signData) {
        super();
        this.appAccessKeyId = appAccessKeyId;
        this.mrchNo = mrchNo;
        this.signData = signData;

    }

    @Override
    public String getSignature() {
        return signData;
    }

    @Override
    public void setSignature(String signData) {
        this.signData = signData;
    }

    @Override
    public String toString() {
        // extOrderNo appears in the output though neither constructor here sets it, so it shows
        // whatever value it holds from NLRequest.
        return "SyncRequest [appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo + ", signData=" + signData + "]";
    }

}
