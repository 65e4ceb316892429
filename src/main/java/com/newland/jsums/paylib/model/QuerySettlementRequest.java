/*
 * Request that adds a settlement date to the inherited NLRequest fields; toString lists the
 * inherited identity, extension and signature fields together with the date.
 */
package com.newland.jsums.paylib.model;

/** 
* @ClassName: QuerySettlementRequest.java 
* @Description: 交易对账请求 
* 
* 
*/
public class QuerySettlementRequest extends NLRequest {

    @OrdReq(declare = "", joinSign = false)
    private static final long serialVersionUID = 832779969629303242L;

    /**
     * Stored as the caller gives it, with no format check here, and null until setSettlementDate
     * is called.
     */
    private String settlementDate;

    public QuerySettlementRequest() {
        // The implicit NLRequest constructor runs first, so orderWay ends up null whatever the
        // superclass assigned to it.
        this.orderWay = null;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    @Override
    public String toString() {
        return "QuerySettlementRequest [orderWay=" + orderWay + ", appAccessKeyId=" + appAccessKeyId
                + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo + ", settlementDate=" + settlementDate
                + ",ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", signData=" + signData + "]";
    }

}
