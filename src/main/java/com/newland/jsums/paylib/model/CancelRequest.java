package com.newland.jsums.paylib.model;

/**
 * 撤销实体
 *
 */
public class CancelRequest extends NLRequest {

    /**
     * joinSign = false keeps the serial constant out of signing.
     */
    @OrdReq(declare = "", joinSign = false)
    private static final long serialVersionUID = 509295413267915729L;

    /**
     * The electronic-signature flag is excluded from the signed content, so changing it does not
     * alter the signature.
     */
    @OrdReq(declare = "", joinSign = false)
    public int elecSign;

    /**
     * orderNo names the order being cancelled and is signed.
     */
    @OrdReq(declare = "", joinSign = true)
    public String orderNo;

    public CancelRequest() {

    }

    /**
     * 传入参数，构造实例(不包含序列化)
     *
     * @param appAccessKeyId
     *            访问令牌
     * @param orderNo
     *            操作向某一订单撤销的订单号
     * @param extOrderNo
     *            第三方订单号
     * @param mrchNo
     *            商户号
     * @param signData
     *            签名
     * @param ext01
     *            备用字段
     * @param ext02
     *            备用字段
     * @param ext03
     *            备用字段
     * @param ext06
     *            备用字段
     * @param ext05
     *            备用字段
     */
    public CancelRequest(String appAccessKeyId, String orderNo, String extOrderNo, String mrchNo,
            String signData, String ext01, String ext02, String ext03, String ext06,
            String ext05) {
        // The trailing arguments are ext06 then ext05, in that order, and there is no ext04
        // parameter.
        super();
        this.appAccessKeyId = appAccessKeyId;
        this.orderNo = orderNo;
        this.extOrderNo = extOrderNo;
        this.mrchNo = mrchNo;
        this.signData = signData;
        this.ext01 = ext01;
        this.ext02 = ext02;
        this.ext03 = ext03;
        this.ext06 = ext06;
        this.ext05 = ext05;
    }

    /**
     * 获取是否需要电子签名
     *
     * @return the elecSign 是否需要电子签名
     */
    public int getElecSign() {
        return elecSign;
    }

    /**
     * 设置是否需要电子签名(不参与签名)
     *
     * @param elecSign
     *            是否需要电子签名(不参与签名)
     */
    public void setElecSign(int elecSign) {
        this.elecSign = elecSign;
    }

    @Override
    public String toString() {
        // This output appends the parent's toString output after this class's own fields.
        return "CancelRequest{" +
                "orderNo='" + orderNo + '\'' +
                ", elecSign=" + elecSign +
                "} " + super.toString();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
