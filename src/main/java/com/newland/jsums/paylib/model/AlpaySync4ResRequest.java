/*
 * Request carrying only the inherited access key, external order number, merchant number and
 * signature; it declares no fields of its own. Its getSignature and setSignature read and write
 * the inherited signData field directly.
 */
package com.newland.jsums.paylib.model;

/**
 * 支付宝总控向第三方发送支付宝参数的同步请求
 *
 */
public class AlpaySync4ResRequest extends NLRequest {
    private static final long serialVersionUID = 941088866014373302L;

    public AlpaySync4ResRequest() {
        // The no-arg constructor clears orderWay, while the four-argument one leaves it as
        // NLRequest's constructor set it.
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
    public AlpaySync4ResRequest(String appAccessKeyId, String extOrderNo, String mrchNo, String signData) {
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
        return "AlpaySync4ResRequest [appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo + ", signData=" + signData + "]";
    }

}
