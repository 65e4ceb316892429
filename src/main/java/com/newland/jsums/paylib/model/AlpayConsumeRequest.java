package com.newland.jsums.paylib.model;

/**
 * 支付宝条码支付实体，发送给第三方参数实体
 * 
 *
 */
public class AlpayConsumeRequest extends NLRequest {

	/**
	 * joinSign = false on the serial constant keeps it out of the signed fields.
	 */
	@OrdReq(declare = "", joinSign = false)
	private static final long serialVersionUID = 3129048741538557841L;

	/**
	 * 支付宝授权码(必填)
	 */
	@OrdReq(declare = "", joinSign = true)
	public String alpayAuthNo;

	/**
	 * 金额(必填)
	 */
	@OrdReq(declare = "", joinSign = true)
	public String amount;

	/**
	 * 币种(选填)
	 */
	@OrdReq(declare = "", joinSign = true)
	public String currency;

	/**
	 * No-arg constructor leaves every field null.
	 */
	public AlpayConsumeRequest() {

	}

	/**
	 * 传入参数，构造实例(不包含序列化)
	 * 
	 * @param appAccessKeyId
	 *            访问令牌
	 * @param extOrderNo
	 *            订单号
	 * @param mrchNo
	 *            商户号
	 * @param amount
	 *            金额
	 * @param currency
	 *            币种
	 * @param signData
	 *            签名数据
	 * @param ext01
	 *            扩展参数1
	 * @param ext02
	 *            扩展参数2
	 * @param ext03
	 *            扩展参数3
	 */
	public AlpayConsumeRequest(String appAccessKeyId, String extOrderNo, String mrchNo, String amount, String currency,
			String signData, String ext01, String ext02, String ext03) {
		// The auth code is not a constructor parameter. Set it with setAlpayAuthNo before signing.
		super();
		this.appAccessKeyId = appAccessKeyId;
		this.extOrderNo = extOrderNo;
		this.mrchNo = mrchNo;
		// The amount stays a String as given, with no validation in this class.
		this.amount = amount;
		this.currency = currency;
		this.signData = signData;
		this.ext01 = ext01;
		this.ext02 = ext02;
		this.ext03 = ext03;

	}

	/**
	 * 获取支付宝授权码
	 * 
	 * @return the alpayAuthNo 支付宝授权码
	 */
	public String getAlpayAuthNo() {
		return alpayAuthNo;
	}

	/**
	 * 设置支付宝授权码
	 * 
	 * @param alpayAuthNo
	 *            支付宝授权码
	 */
	public void setAlpayAuthNo(String alpayAuthNo) {
		this.alpayAuthNo = alpayAuthNo;
	}

	/**
	 * 获取金额 金额
	 * 
	 * @return the amount 金额
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * 设置消费金额
	 * 
	 * @param amount
	 *            消费金额
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * 获取币种 币种
	 * 
	 * @return the currency 币种
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * 设置币种 币种
	 * 
	 * @param currency
	 *            币种
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	@Override
	public String toString() {
		// The output includes signData alongside the request fields.
		return "AlpayConsumeRequest [amount=" + amount + ", currency=" + currency + ", orderWay=" + orderWay
				+ ", appAccessKeyId=" + appAccessKeyId + ", alpayAuthNo=" + alpayAuthNo + ", extOrderNo=" + extOrderNo
				+ ", mrchNo=" + mrchNo + ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", signData="
				+ signData + "]";
	}

}
