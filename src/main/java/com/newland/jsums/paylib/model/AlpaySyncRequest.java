/*
 * Same shape as AlpaySync4ResRequest: four inherited values are set through the constructor, and
 * getSignature and setSignature map onto signData.
 */
package com.newland.jsums.paylib.model;

/**
 * 支付宝展示给用户信息请求实体。处理将总控发送过来的请求实体
 *
 */
public class AlpaySyncRequest extends NLRequest {
    /**
     * Unlike AlpaySync4ResRequest, serialVersionUID here carries OrdReq with joinSign = false.
     */
    @OrdReq(joinSign = false)
    private static final long serialVersionUID = 5315854040283923728L;

    public AlpaySyncRequest() {
        this.orderWay = null;
    }

    /**
     * 传入参数，构造实例(不包含序列化)
     *
     * @param appAccessKeyId
     *            访问令牌
     * @param extOrderNo
     *            第三方订单号
     * @param mrchNo
     *            商户号
     * @param signData
     *            签名
     */
    public AlpaySyncRequest(String appAccessKeyId, String extOrderNo, String mrchNo, String signData) {
        super();
        this.appAccessKeyId = appAccessKeyId;
        this.extOrderNo = extOrderNo;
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
        // The text is prefixed "SyncRequest" rather than the class name, and lists the same four
        // fields in constructor order.
        return "SyncRequest [appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo + ", signData=" + signData + "]";
    }

}
