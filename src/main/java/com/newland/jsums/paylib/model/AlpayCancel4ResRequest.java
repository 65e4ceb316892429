package com.newland.jsums.paylib.model;

/**
 * 支付宝条码支付，总控返回支付宝信息，二次撤销请求实体
 * 
 *
 */
public class AlpayCancel4ResRequest extends NLRequest {

	/**
	 * Fixed serial version so serialized instances stay compatible while the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 7860065223996030109L;

	/**
	 * 支付宝的币种(选填)
	 */
	@OrdReq(declare = "", joinSign = true)
	public String currency;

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
	 * 撤销原交易-商户订单号
	 */
	@OrdReq(declare = "", joinSign = true)
	public String mrchOrderNo;

	/**
	 * 支付宝商户号
	 */
	@OrdReq(declare = "", joinSign = true)
	public String aliStoreNo;

	/**
	 * No-arg constructor leaves every field null, for frameworks that fill fields afterwards
	 * through the setters or reflection.
	 */
	public AlpayCancel4ResRequest() {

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
	 * @param aliStoreNo
	 *            支付宝商户号
	 * @param ext01
	 *            扩展参数1
	 * @param ext02
	 *            扩展参数2
	 * @param ext03
	 *            扩展参数3
	 */
	public AlpayCancel4ResRequest(String appAccessKeyId, String mrchOrderNo, String orderNo, String extOrderNo,
			String mrchNo, String storeNo, String currency, String signData, String aliStoreNo, String ext01,
			String ext02, String ext03) {
		// Parameters are assigned by name, not by position. Callers must pass mrchOrderNo second
		// and orderNo third, matching the parameter list rather than the order of the field
		// declarations.
		super();
		this.appAccessKeyId = appAccessKeyId;
		this.orderNo = orderNo;
		this.extOrderNo = extOrderNo;
		this.mrchNo = mrchNo;
		this.storeNo = storeNo;
		this.currency = currency;
		// mrchOrderNo identifies the original transaction being cancelled. orderNo and storeNo
		// carry the values for this request.
		this.mrchOrderNo = mrchOrderNo;
		this.signData = signData;
		// aliStoreNo is marked joinSign = true, so the value set here becomes part of the signed
		// content.
		this.aliStoreNo = aliStoreNo;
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

	/**
	 * 
	 * 获取 币种
	 * 
	 * @return the currency 币种
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * 设置 币种
	 * 
	 * @param currency
	 *            the currency to set 填写币种
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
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

	@Override
	public String toString() {
		// The output covers the inherited fields, including signData, plus the order numbers.
		return "AlpayCancel4ResRequest [orderWay=" + orderWay + ", orderNo=" + orderNo + ", appAccessKeyId="
				+ appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo + ", storeNo=" + storeNo
				+ ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", signData=" + signData
				+ ", mrchOrderNo=" + mrchOrderNo + "]";
	}

}
