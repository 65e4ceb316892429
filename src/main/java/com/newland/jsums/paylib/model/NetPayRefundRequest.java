/*
 * A refund request for a network-payment order, adding orderNo, amount and mrchOrderNo, all
 * flagged joinSign. The long constructor fills them along with the inherited key, identifiers,
 * signature and ext fields. Amounts are plain strings, with no parsing or range check here.
 */
package com.newland.jsums.paylib.model;

/**
 * 网联退货请求
 *
 */
public class NetPayRefundRequest extends NLRequest{
	
	private static final long serialVersionUID = -945634848972358600L;

	/**
	 * 己方平台流水号
	 */
	@OrdReq(declare = "", joinSign = true)
    public String orderNo;

    /**
   	 * 订单价格
   	 */
   	@OrdReq(declare = "", joinSign = true)
	public String amount;

	/**
	 *  商户订单号
	 */
    @OrdReq(declare = "", joinSign = true)
    public String mrchOrderNo;

	public NetPayRefundRequest() {
		
	}
	
	/**
	 * orderNo is the second argument, mrchOrderNo the fourth and amount the sixth; because all are
	 * strings, swapping two positions compiles but fills the wrong fields.
	 */
	public NetPayRefundRequest(String appAccessKeyId, String orderNo,
			String extOrderNo, String mrchOrderNo, String mrchNo, String amount,
			String currency, String signData, String ext01, String ext02,
			String ext03, String ext06, String ext05) {
		super();
		this.appAccessKeyId = appAccessKeyId;
		this.orderNo = orderNo;
		this.extOrderNo = extOrderNo;
		this.mrchNo = mrchNo;
		this.amount = amount;
		this.signData = signData;
		this.mrchOrderNo = mrchOrderNo;
		this.ext01 = ext01;
		this.ext02 = ext02;
		this.ext03 = ext03;
		this.ext06 = ext06;
		this.ext05 = ext05;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	/**
	 * Prints orderNo, amount and the inherited fields, ending with signData.
	 */
	@Override
	public String toString() {
		return "RefundRequest [orderNo=" + orderNo + ", orderWay=" + orderWay
				+", appAccessKeyId=" + appAccessKeyId + 
				", extOrderNo=" + extOrderNo
				+ ", mrchNo=" + mrchNo + ",amount=" + amount +", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 +",ext06="+ ext06+", ext05=" + ext05+
				", signData=" + signData + "]";
	}
	
}
