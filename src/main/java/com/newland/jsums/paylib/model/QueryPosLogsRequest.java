/*
 * A request for transaction log entries, adding only orderStatus, flagged joinSign, to the
 * inherited request fields.
 */
package com.newland.jsums.paylib.model;

/**
 * 获取流水日志
 *
 */
public class QueryPosLogsRequest extends NLRequest {

    @OrdReq(declare = "")
	private static final long serialVersionUID = 832779969629303242L;

    @OrdReq(declare = "", joinSign = true)
	public String orderStatus;
	
	/**
	 * Clears the inherited orderWay to null; orderStatus stays null until setOrderStatus is
	 * called.
	 */
	public QueryPosLogsRequest() {
		this.orderWay = null;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	
}
