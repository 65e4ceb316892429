package com.newland.jsums.paylib.model;

/**
 * 支付宝条码支付实体，总控返回支付宝参数，发送给第三方的请求实体
 * 
 *
 */
public class AlpayConsume4ResRequest extends NLRequest {

	/**
	 * Fixed serial version for serialization compatibility.
	 */
	private static final long serialVersionUID = -4737165165722116205L;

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
	 * 支付宝商户号
	 */
	@OrdReq(declare = "", joinSign = true)
	public String aliStoreNo;

	/**
	 * No-arg constructor leaves alpayAuthNo and every other field null. alpayAuthNo is required
	 * and is only set through setAlpayAuthNo.
	 */
	public AlpayConsume4ResRequest() {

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
	 * @param aliStoreNo
	 *            支付宝商户号
	 * @param ext01
	 *            扩展参数1
	 * @param ext02
	 *            扩展参数2
	 * @param ext03
	 *            扩展参数3
	 */
	public AlpayConsume4ResRequest(String appAccessKeyId, String extOrderNo, String mrchNo, String amount,
			String currency, String signData, String aliStoreNo, String ext01, String ext02, String ext03) {
		// This constructor does not take the auth code. Call setAlpayAuthNo before the request is
		// signed, because the field has joinSign = true.
		super();
		this.appAccessKeyId = appAccessKeyId;
		this.extOrderNo = extOrderNo;
		this.mrchNo = mrchNo;
		// The amount is kept as a String exactly as passed, with no parsing or range check here.
		this.amount = amount;
		this.currency = currency;
		this.signData = signData;
		this.aliStoreNo = aliStoreNo;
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

	/**
	 * 获取支付宝商户号
	 * 
	 * @return the aliStoreNo 支付宝商户号
	 */
	public String getAliStoreNo() {
		return aliStoreNo;
	}

	/**
	 * 设置 支付宝商户号
	 * 
	 * @param aliStoreNo
	 *            the aliStoreNo to set 支付宝商户号
	 */
	public void setAliStoreNo(String aliStoreNo) {
		this.aliStoreNo = aliStoreNo;
	}

	@Override
	public String toString() {
		// The output omits aliStoreNo even though that field is signed.
		return "AlpayConsume4ResRequest [amount=" + amount + ", currency=" + currency + ", orderWay=" + orderWay
				+ ", appAccessKeyId=" + appAccessKeyId + ", alpayAuthNo=" + alpayAuthNo + ", extOrderNo=" + extOrderNo
				+ ", mrchNo=" + mrchNo + ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", signData="
				+ signData + "]";
	}

}
