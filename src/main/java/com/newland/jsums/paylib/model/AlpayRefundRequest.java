package com.newland.jsums.paylib.model;

/**
 * 支付宝条码支付实体，支付宝 退款，将参数发送给第三方
 * 
 * 
 */

public class AlpayRefundRequest extends NLRequest {
	/**
	 * joinSign = false on the serial constant keeps it out of the signed fields.
	 */
	@OrdReq(declare = "", joinSign = false)
	private static final long serialVersionUID = 9177533696090983194L;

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
	 * 原交易，商户订单号(必填)
	 */
	@OrdReq(declare = "", joinSign = true)
	public String mrchOrderNo;

	/**
	 * No-arg constructor leaves the required fields null until they are set.
	 */
	public AlpayRefundRequest() {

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
	 * @param ext01
	 *            扩展参数1
	 * @param ext02
	 *            扩展参数2
	 * @param ext03
	 *            扩展参数3
	 * 
	 */
	public AlpayRefundRequest(String appAccessKeyId, String mrchOrderNo, String orderNo, String extOrderNo,
			String mrchNo, String amount, String storeNo, String currency, String signData, String ext01, String ext02,
			String ext03) {
		// Parameter order is appAccessKeyId, mrchOrderNo, orderNo, extOrderNo, mrchNo, amount,
		// storeNo. Adjacent String parameters make swaps silent.
		super();
		// The amount is required for a refund and takes part in signing.
		this.amount = amount;
		this.appAccessKeyId = appAccessKeyId;
		this.orderNo = orderNo;
		this.extOrderNo = extOrderNo;
		this.mrchNo = mrchNo;
		this.storeNo = storeNo;
		this.mrchOrderNo = mrchOrderNo;
		this.signData = signData;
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
	 * Returns the merchant order number of the original transaction.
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

	@Override
	public String toString() {
		// The output lists inherited fields including signData.
		return "AlpayRefundRequest [orderWay=" + orderWay + ", amount=" + amount + ", orderNo=" + orderNo
				+ ", appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", storeNo=" + storeNo + ", mrchNo="
				+ mrchNo + ", ext01=" + ext01 + ", mrchOrderNo=" + mrchOrderNo + ", ext02=" + ext02 + ", ext03=" + ext03
				+ ", signData=" + signData + "]";
	}

}
