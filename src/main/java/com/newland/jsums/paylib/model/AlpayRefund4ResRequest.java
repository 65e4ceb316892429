package com.newland.jsums.paylib.model;

/**
 * 支付宝条码支付实体，总控返回支付宝参数类，进行退款请求类
 * 
 * 
 */
public class AlpayRefund4ResRequest extends NLRequest {

	/**
	 * Fixed serial version for serialization compatibility.
	 */
	private static final long serialVersionUID = 3687374664452768719L;

	/**
	 * 原交易支付宝的交易号
	 */
	@OrdReq(declare = "", joinSign = true)
	public String lastTransRefNo;

	/**
	 * 退款时必须传入订单交易金额(必填)
	 */
	@OrdReq(declare = "", joinSign = true)
	public String amount;

	/**
	 * 订单号(必填)
	 */
	@OrdReq(declare = "", joinSign = true)
	public String orderNo;

	/**
	 * 网点号(必填)
	 */
	@OrdReq(declare = "", joinSign = true)
	public String storeNo;

	/**
	 * 在应用层第三方交易时生成的订单号
	 */
	@OrdReq(declare = "", joinSign = true)
	public String mrchOrderNo;

	/**
	 * 支付宝商户号
	 */
	@OrdReq(declare = "", joinSign = true)
	public String aliStoreNo;

	/**
	 * No-arg constructor leaves every field null, including the required amount, orderNo and
	 * storeNo.
	 */
	public AlpayRefund4ResRequest() {

	}

	/**
	 * 
	 * 传入参数，构造实例(不包含序列化)
	 * 
	 * @param orderNo
	 *            订单号
	 * @param appAccessKeyId
	 *            访问令牌
	 * @param mrchOrderNo
	 *            退款交易中的商户订单号
	 * @param extOrderNo
	 *            交易时渠道返回的交易号
	 * @param mrchNo
	 *            请求商户号
	 * @param storeNo
	 *            请求网点号
	 * @param amount
	 *            请求消费金额
	 * @param currency
	 *            请求交易币种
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
	 * 
	 */
	public AlpayRefund4ResRequest(String appAccessKeyId, String mrchOrderNo, String orderNo, String extOrderNo,
			String mrchNo, String amount, String storeNo, String currency, String signData, String aliStoreNo,
			String ext01, String ext02, String ext03) {
		// Parameter order puts amount before storeNo. Both are Strings, so a swapped call still
		// compiles.
		super();
		// Refund requests must carry the order transaction amount, and this field is signed.
		this.amount = amount;
		this.appAccessKeyId = appAccessKeyId;
		this.orderNo = orderNo;
		this.extOrderNo = extOrderNo;
		this.mrchNo = mrchNo;
		this.storeNo = storeNo;
		// Here mrchOrderNo is the merchant order number of this refund transaction.
		this.mrchOrderNo = mrchOrderNo;
		this.signData = signData;
		// aliStoreNo is signed with the other joinSign = true fields.
		this.aliStoreNo = aliStoreNo;
		this.ext01 = ext01;
		this.ext02 = ext02;
		this.ext03 = ext03;

	}

	/**
	 * 获取 该笔交易，商户需要退款的交易金额
	 * 
	 * @return the amount 该笔交易，商户需要退款的交易金额
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * 设置 该笔交易，商户需要退款的交易金额
	 * 
	 * @param amount
	 *            该笔交易，商户需要退款的交易金额
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * 获取 订单号
	 * 
	 * @return the orderNo 订单号
	 */
	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * 设置 订单号
	 * 
	 * @param orderNo
	 *            the orderNo to set 原交易-订单号
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * 获取网点号
	 * 
	 * @return the storeNo 网点号
	 */
	public String getStoreNo() {
		return storeNo;
	}

	/**
	 * 设置网点号
	 * 
	 * @param storeNo
	 *            网点号
	 */
	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	/**
	 * 获取商户订单号
	 * 
	 * @return 返回商户订单号
	 */
	public String getMrchOrderNo() {
		return mrchOrderNo;
	}

	/**
	 * 设置商户订单号
	 * 
	 * @param mrchOrderNo
	 *            商户订单号
	 */
	public void setMrchOrderNo(String mrchOrderNo) {
		this.mrchOrderNo = mrchOrderNo;
	}

	/**
	 * 获取 原交易支付宝的交易号
	 * 
	 * @return the lastTransRefNo 原交易支付宝的交易号
	 */
	public String getLastTransRefNo() {
		// lastTransRefNo holds the original transaction's trade number from Alipay. It has no
		// constructor parameter and is only set through setLastTransRefNo.
		return lastTransRefNo;
	}

	/**
	 * 
	 * 获取 支付宝商户号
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

	/**
	 * 设置 原交易支付宝的交易号
	 * 
	 * @param lastTransRefNo
	 *            the lastTransRefNo to set 原交易支付宝的交易号
	 */
	public void setLastTransRefNo(String lastTransRefNo) {
		this.lastTransRefNo = lastTransRefNo;
	}

	@Override
	public String toString() {
		// The output includes lastTransRefNo but omits aliStoreNo.
		return "AlpayRefund4ResRequest [orderWay=" + orderWay + ", amount=" + amount + ", orderNo=" + orderNo
				+ ", appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", storeNo=" + storeNo + ", mrchNo="
				+ mrchNo + ", ext01=" + ext01 + ", mrchOrderNo=" + mrchOrderNo + ", lastTransRefNo=" + lastTransRefNo
				+ ", ext02=" + ext02 + ", ext03=" + ext03 + ", signData=" + signData + "]";
	}

}
