/*
 * A query request for a page of orders, filtered by orderStatus and paged by startIndex and
 * pageSize. Every field except signData is flagged joinSign. The class declares its own
 * appAccessKeyId, extOrderNo, mrchNo, ext01 to ext03 and signData. These hide the same-named
 * fields inherited from NLRequest, so code holding the object as an NLRequest sees the inherited
 * copies, not the ones set here.
 */
package com.newland.jsums.paylib.model;

/**
 * 查询订单 请求
 *
 */
public class OrderQueryRequest extends NLRequest {

    @OrdReq(declare = "")
    private static final long serialVersionUID = -4713689509495046344L;
    @OrdReq(declare = "", joinSign = true)
    public String orderStatus; // 订单状态
    /**
     * Java field hiding: this.appAccessKeyId inside this class means this declaration, and the
     * inherited field of the same name is left untouched.
     */
    @OrdReq(declare = "", joinSign = true)
    public String appAccessKeyId;
    @OrdReq(declare = "", joinSign = true)
    public String extOrderNo;
    @OrdReq(declare = "", joinSign = true)
    public String mrchNo;
    @OrdReq(declare = "", joinSign = true)
    public String ext01; // 拓展字段01
    @OrdReq(declare = "", joinSign = true)
    public String ext02;
    @OrdReq(declare = "", joinSign = true)
    public String ext03;
    /**
     * An int, so it defaults to 0 when the no-argument constructor is used; pageSize behaves the
     * same way.
     */
    @OrdReq(declare = "", joinSign = true)
    public int startIndex; // 查询数据列表的起始游标
    @OrdReq(declare = "", joinSign = true)
    public int pageSize; // 一页数据中记录的数目
    /**
     * The only field here with joinSign false; the getSignature/setSignature pair reads and writes
     * it.
     */
    @OrdReq(declare = "", joinSign = false)
    public String signData; // 请求加签信息

    public OrderQueryRequest() {

    }

    /**
     * The implicit super() still runs first. orderStatus is the ninth parameter although it is
     * assigned first; startIndex and pageSize are taken as given, with no check for negative
     * values.
     */
    public OrderQueryRequest(String appAccessKeyId, String extOrderNo, String mrchNo, String ext01, String ext02, String ext03, int startIndex, int pageSize, String orderStatus, String signData) {

        this.orderStatus = orderStatus;
        this.appAccessKeyId = appAccessKeyId;
        this.extOrderNo = extOrderNo;
        this.mrchNo = mrchNo;
        this.ext01 = ext01;
        this.ext02 = ext02;
        this.ext03 = ext03;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.signData = signData;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getExtOrderNo() {
        return extOrderNo;
    }

    public void setExtOrderNo(String extOrderNo) {
        this.extOrderNo = extOrderNo;
    }

    public String getExt01() {
        return ext01;
    }

    public void setExt01(String ext01) {
        this.ext01 = ext01;
    }

    public String getExt02() {
        return ext02;
    }

    public void setExt02(String ext02) {
        this.ext02 = ext02;
    }

    public String getExt03() {
        return ext03;
    }

    public void setExt03(String ext03) {
        this.ext03 = ext03;
    }

    /**
     * The accessor names differ from the field: getSignature returns signData, and setSignature
     * stores into it.
     */
    public String getSignature() {
        return signData;
    }

    public void setSignature(String signature) {
        this.signData = signature;
    }

    public String getAppAccessKeyId() {
        return appAccessKeyId;
    }

    public void setAppAccessKeyId(String appAccessKeyId) {
        this.appAccessKeyId = appAccessKeyId;
    }

    public String getMrchNo() {
        return mrchNo;
    }

    public void setMrchNo(String mrchNo) {
        this.mrchNo = mrchNo;
    }

    /**
     * Prints this class's own fields, including signData and orderStatus, the same fields the
     * constructor sets.
     */
    @Override
    public String toString() {
        return "OrderQueryRequest [" + "appAccessKeyId="
                + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo="
                + mrchNo

                + ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03="
                + ext03 + ", startIndex=" + startIndex + ", pageSize="
                + pageSize + " , signData=" + signData + " , orderStatus=" + orderStatus + "]";
    }

}
