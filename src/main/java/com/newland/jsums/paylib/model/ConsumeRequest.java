package com.newland.jsums.paylib.model;

/**
 * 消费请求实体
 *
 */
public class ConsumeRequest extends NLRequest {

    /**
     * joinSign = false keeps the serial constant out of signing.
     */
    @OrdReq(declare = "", joinSign = false)
    private static final long serialVersionUID = -6703851448786959865L;

    /**
     * elecSign is an int flag excluded from signing. It defaults to 0 when never set.
     */
    @OrdReq(declare = "", joinSign = false)
    public int elecSign;

    /**
     * The terminal number takes part in signing.
     */
    @OrdReq(declare = "", joinSign = true)
    public String trmnlNo;

    /**
     * The amount is a String, signed as given and not validated here.
     */
    @OrdReq(declare = "", joinSign = true)
    public String amount;

    @OrdReq(declare = "", joinSign = true)
    public String currency;

    public ConsumeRequest() {


    }

    /**
     * 传入参数，构造实例(不包含序列化)
     *
     * @param appAccessKeyId 访问令牌
     * @param trmnlNo        终端号
     * @param extOrderNo     第三方订单号
     * @param mrchNo         商户号
     * @param amount         消费金额
     * @param currency       币种
     * @param signData       签名
     * @param ext01          备用字段
     * @param ext02          备用字段
     * @param ext03          备用字段
     * @param ext06          备用字段
     * @param ext05          备用字段
     */
    public ConsumeRequest(String appAccessKeyId, String trmnlNo, String extOrderNo, String mrchNo, String amount, String currency, String signData,
                          String ext01, String ext02, String ext03, String ext06,
                          String ext05) {
        // ext06 comes before ext05 in the parameter list, and ext04 is not accepted.
        super();
        this.appAccessKeyId = appAccessKeyId;
        // trmnlNo is the second parameter, ahead of extOrderNo. Both are Strings, so a swap still
        // compiles.
        this.trmnlNo = trmnlNo;
        this.extOrderNo = extOrderNo;
        this.mrchNo = mrchNo;
        this.amount = amount;
        this.currency = currency;
        this.signData = signData;
        this.ext01 = ext01;
        this.ext02 = ext02;
        this.ext03 = ext03;
        this.ext06 = ext06;
        this.ext05 = ext05;
    }

    /**
     * 获取终端号
     *
     * @return 终端号
     */
    public String getTrmnlNo() {
        return trmnlNo;
    }

    /**
     * 设置终端号
     */
    public void setTrmnlNo(String trmnlNo) {
        this.trmnlNo = trmnlNo;
    }

    /**
     * Get Amount
     *
     * @return 消费金额
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Set Amount
     *
     * @param amount 消费金额
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * 获取币种
     *
     * @return 币种
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * 设置币种
     *
     * @param currency 币种
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }


    /**
     * 获取是否需要电子签名
     *
     * @return the elecSign 是否需要电子签名
     */
    public int getElecSign() {
        return elecSign;
    }

    /**
     * 设置是否需要电子签名(不参与签名)
     *
     * @param elecSign 是否需要电子签名(不参与签名)
     */
    public void setElecSign(int elecSign) {
        this.elecSign = elecSign;
    }


    @Override
    public String toString() {
        // The output includes signData and the ext fields.
        return "ConsumeRequest [trmnlNo=" + trmnlNo + ",amount=" + amount + ", currency=" + currency + ", elecSign=" + elecSign + ", orderWay=" + orderWay +
                ", appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo + ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 +
                ",ext06=" + ext06 + ", ext05=" + ext05 + ", signData=" + signData
                + "]";
    }

}
