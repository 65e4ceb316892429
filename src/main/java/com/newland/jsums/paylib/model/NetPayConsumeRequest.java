/*
 * A consume (payment) request for a network-payment order, adding mrchOrderNo, amount and currency
 * to the fields inherited from NLRequest. All three are flagged joinSign. The long constructor
 * fills amount, currency and the inherited fields; mrchOrderNo can only be set through its setter.
 */
package com.newland.jsums.paylib.model;

/**
 * 网联支付 消费 请求
 *
 */
public class NetPayConsumeRequest extends NLRequest{
	
	@OrdReq(declare = "")
	private static final long serialVersionUID = 2702525653453977499L;

	/**
	 *  商户订单号
	 */
    @OrdReq(declare = "", joinSign = true)
    public String mrchOrderNo;

    /**
	 * 订单价格
	 */
	@OrdReq(declare = "", joinSign = true)
    public String amount;
	
	/**
	 * 标价货币代码
	 */
	@OrdReq(declare = "", joinSign = true)
    public String currency;
	
	/**
	 * No parameter maps to mrchOrderNo, so it stays null until setMrchOrderNo is called. amount
	 * and currency are kept as strings exactly as given, with no parsing or checks.
	 */
	public NetPayConsumeRequest(String appAccessKeyId,  String extOrderNo,
			String mrchNo, String amount, String currency, String signData, String ext01,
			String ext02, String ext03, String ext06,
			String ext05) {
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
		this.ext06 = ext06;
		this.ext05 = ext05;
	}

	/**
	 * Use this with the setters when building the request field by field; every field stays null
	 * until it is set.
	 */
	public NetPayConsumeRequest() {
		super();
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


	/**
	 * Lists amount first, then the inherited fields, and ends with signData; orderWay is printed
	 * as NLRequest holds it.
	 */
	@Override
	public String toString() {
		return "ConsumeRequest [amount=" + amount + ", currency=" + currency
				+ ", orderWay=" + orderWay + ", appAccessKeyId=" + appAccessKeyId
				+ ", mrchOrderNo=" + mrchOrderNo + 
				", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo
				+", ext01="+ext01+", ext02="+ext02+", ext03="+ext03+",ext06="+ext06+", ext05="+ext05 + 
				", signData=" + signData + "]";
	}
	
}
