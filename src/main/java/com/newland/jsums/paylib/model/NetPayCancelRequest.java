/*
 * A request to cancel a network-payment order. The order is identified by the platform serial
 * number orderNo and the merchant order number mrchOrderNo, and both are flagged joinSign. The
 * long constructor fills those two fields and the fields inherited from NLRequest; the no-argument
 * constructor leaves everything for the setters.
 */
package com.newland.jsums.paylib.model;

/**
 * 网联支付 - 取消订单 请求
 *
 */
public class NetPayCancelRequest extends NLRequest{
	
	private static final long serialVersionUID = -2143215115685677507L;

	/**
	 * 己方平台流水号
	 */
	@OrdReq(declare = "", joinSign = true)
    public String orderNo;

	/**
	 *  商户订单号
	 */
    @OrdReq(declare = "", joinSign = true)
    public String mrchOrderNo;
    
	public NetPayCancelRequest() {
		
	}
	
	/**
	 * Parameter order is not assignment order: orderNo comes second and mrchOrderNo fourth, so
	 * callers must pass them by position exactly.
	 */
	public NetPayCancelRequest(String appAccessKeyId, String orderNo,
			String extOrderNo, String mrchOrderNo, String mrchNo, String amount,
			String currency, String signData, String ext01, String ext02,
			String ext03, String ext06, String ext05) {
		super();
		this.appAccessKeyId = appAccessKeyId;
		this.orderNo = orderNo;
		this.extOrderNo = extOrderNo;
		this.mrchNo = mrchNo;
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

	
	/**
	 * The dump includes signData and inherited fields such as orderWay, which neither constructor
	 * here assigns.
	 */
	@Override
	public String toString() {
		return "ConsumeRequest [orderNo=" + orderNo + 
				", orderWay="
				+ orderWay + ", appAccessKeyId=" + appAccessKeyId + ""
						+ ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo
				+", ext01="+ext01+", ext02="+ext02+", ext03="+ext03+", ext06="+ext06+", ext05="+ext05
			    +",signData=" + signData + "]";
	}
	
	
	
}
