/*
 * Consume request that adds a merchant order number, an amount and a currency to NLRequest, each
 * annotated joinSign=true. Amount and currency are kept as Strings exactly as passed in, with no
 * parsing or range check here. The long constructor fills every field except mrchOrderNo, which
 * stays null until setMrchOrderNo is called.
 */
package com.newland.jsums.paylib.model;

public class WechatConsumeRequest extends NLRequest {

    @OrdReq(declare = "", joinSign = false)
    private static final long serialVersionUID = 7348102807108872897L;
    @OrdReq(declare = "", joinSign = true)
    public String mrchOrderNo;//商户订单号
    /**
     * Held as a String, so details such as decimal places or the unit are whatever the caller
     * supplies.
     */
    @OrdReq(declare = "", joinSign = true)
    public String amount;//订单金额
    @OrdReq(declare = "", joinSign = true)
    public String currency;//币种

    public WechatConsumeRequest() {
        super();
    }


    /**
     * Nine String parameters in a fixed order, with amount, currency and signData next to each
     * other; the compiler cannot catch a mix-up among them.
     */
    public WechatConsumeRequest(String appAccessKeyId, String extOrderNo, String mrchNo,
            String amount, String currency, String signData, String ext01, String ext02,
            String ext03) {
        // Calling super() explicitly leaves orderWay as NLRequest sets it.
        super();
        this.appAccessKeyId = appAccessKeyId;
        this.extOrderNo = extOrderNo;
        this.mrchNo = mrchNo;
        this.amount = amount;
        this.currency = currency;
        this.signData = signData;
        this.ext01 = ext01;
        this.ext02 = ext02;
        this.ext03 = ext03;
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


    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        // Includes mrchOrderNo as well as the inherited identity and extension fields and
        // signData.
        return "ConsumeRequest [amount=" + amount + ", currency=" + currency
                + ", orderWay=" + orderWay + ", appAccessKeyId=" + appAccessKeyId + ", mrchOrderNo="
                + mrchOrderNo + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo + ", ext01="
                + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", signData=" + signData + "]";
    }

}
