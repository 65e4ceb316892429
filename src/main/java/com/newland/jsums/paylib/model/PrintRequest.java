/*
 * A receipt print request carrying the receipt text billInfo and app information attachMsg.
 * Neither field sets joinSign, so both keep the default of false. The single constructor takes
 * both values, and there is no no-argument constructor.
 */
package com.newland.jsums.paylib.model;

/**
 * 小票打印请求
 *
 */
public class PrintRequest extends NLRequest {

	@OrdReq(declare = "")
	private static final long serialVersionUID = 7866890555218793956L;

	/**
	 * 小票内容
	 */
    @OrdReq(declare = "")
	public String billInfo;

	/**
	 * APP信息
	 */
	@OrdReq(declare = "")
	public String attachMsg;
	
	/**
	 * Stores both strings as given; null is accepted for either.
	 */
	public PrintRequest(String billInfo, String attachMsg) {
		super();
		this.billInfo = billInfo;
		this.attachMsg = attachMsg;
	}
	
	public String getBillInfo() {
		return billInfo;
	}

	public void setBillInfo(String billInfo) {
		this.billInfo = billInfo;
	}

	public String getAttachMsg() {
		return attachMsg;
	}

	public void setAttachMsg(String attachMsg) {
		this.attachMsg = attachMsg;
	}

	@Override
	public String toString() {
		return "PrintRequest [billInfo=" + billInfo+", attachMsg="+this.attachMsg+ "]";
	}
	
}
