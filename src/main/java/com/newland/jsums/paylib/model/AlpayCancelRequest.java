package com.newland.jsums.paylib.model;

/**
 * 支付宝 撤销支付，发送给第三方请求实体
 * 
 *
 */
public class AlpayCancelRequest extends NLRequest {

	/**
	 * The annotation sits on the serial constant. Its joinSign = false keeps the constant out of
	 * the signed fields.
	 */
	@OrdReq(declare = "", joinSign = false)
	private static final long serialVersionUID = 8010405021641424189L;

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
	 * No-arg constructor leaves all fields null until the setters fill them.
	 */
	public AlpayCancelRequest() {

	}

	/**
	 * 传入参数，构造实例
	 * 
	 * @param appAccessKeyId
	 *            访问令牌
	 * @param mrchOrderNo
	 *            撤销原交易-交易商户订单号
	 * @param orderNo
	 *            撤销原交易-订单号
	 * @param extOrderNo
	 *            渠道返回的交易号
	 * @param mrchNo
	 *            商户号
	 * @param storeNo
	 *            网点号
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
	public AlpayCancelRequest(String appAccessKeyId, String mrchOrderNo, String orderNo, String extOrderNo,
			String mrchNo, String storeNo, String currency, String signData, String ext01, String ext02, String ext03) {
		// Argument order is appAccessKeyId, mrchOrderNo, orderNo. Two of these adjacent String
		// parameters could be swapped without any compile error.
		super();
		this.appAccessKeyId = appAccessKeyId;
		this.orderNo = orderNo;
		this.extOrderNo = extOrderNo;
		this.mrchNo = mrchNo;
		this.storeNo = storeNo;
		// mrchOrderNo is the order number generated when the original third-party transaction was
		// made, and it is signed with the rest.
		this.mrchOrderNo = mrchOrderNo;
		this.signData = signData;
		this.ext01 = ext01;
		this.ext02 = ext02;
		this.ext03 = ext03;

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
	 * 获取 商户订单号
	 * 
	 * @return the mrchOrderNo 商户订单号
	 */
	public String getMrchOrderNo() {
		return mrchOrderNo;
	}

	/**
	 * 设置 商户订单号
	 * 
	 * @param mrchOrderNo
	 *            the mrchOrderNo to set 原交易-商户订单号
	 */
	public void setMrchOrderNo(String mrchOrderNo) {
		this.mrchOrderNo = mrchOrderNo;
	}

	@Override
	public String toString() {
		// The text begins with the class name so log lines can be told apart from the 4Res
		// variant.
		return "AlpayCancelRequest [orderWay=" + orderWay + ", orderNo=" + orderNo + ", appAccessKeyId="
				+ appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo + ", storeNo=" + storeNo
				+ ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", signData=" + signData
				+ ", mrchOrderNo=" + mrchOrderNo + "]";
	}

}
