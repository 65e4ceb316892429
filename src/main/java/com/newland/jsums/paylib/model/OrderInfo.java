/*
 * Describes a payment order handed back to the caller and passes it between Android components as
 * a Parcelable. Most fields carry OrdReq marks with joinSign true. getSignData passes the whole
 * object to Utils.getSignData, so these marks and the current field values decide what it
 * receives. writeToParcel and the Parcel constructor move 23 strings in one fixed order, and
 * CREATOR calls that constructor when Android rebuilds the object. transCode, transRefNo, storeNo
 * and issBankCode have no OrdReq mark. ext06, ext05 and trmnlNo are marked but not flagged for
 * signing.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.jsums.paylib.utils.Utils;

/**
 * 支付订单信息
 *
 */
public class OrderInfo extends ResultData {
    private static final String TAG = OrderInfo.class.getSimpleName();
    /**
     * Android looks up this static CREATOR field to turn a Parcel back into an OrderInfo through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
    /**
     * timestamp joins the signature; it is parcelled after trmnlNo, so a copy read from a Parcel
     * builds the same signature.
     */
    @OrdReq(declare = "timestamp", joinSign = true)
    public String timestamp;
    /**
     * Private and unmarked; it is reachable only through getTransCode/setTransCode and is the last
     * string in the parcel.
     */
    private String transCode;
    @OrdReq(declare = "orderNo", joinSign = true)
    public String orderNo;    //己方流水号
    @OrdReq(declare = "extOrderNo", joinSign = true)
    public String extOrderNo; //对方流水号
    @OrdReq(declare = "mrchNo", joinSign = true)
    public String mrchNo;     //商户号
    @OrdReq(declare = "flowNo", joinSign = true)
    public String flowNo;     //主扫等流水号
    @OrdReq(declare = "mrchName", joinSign = true)
    public String mrchName;   //商户全称
    /**
     * orderTime and timestamp are separate fields, and both are flagged joinSign, so setting one
     * never changes the other.
     */
    @OrdReq(declare = "orderTime", joinSign = true)
    public String orderTime;  //订单应答时间
    @OrdReq(declare = "amount", joinSign = true)
    public String amount;    //订单价格
    @OrdReq(declare = "currency", joinSign = true)
    public String currency;  //标价货币代码
    @OrdReq(declare = "orderStatus", joinSign = true)
    public String orderStatus;  //订单状态
    @OrdReq(declare = "ext01", joinSign = true)
    public String ext01;         //拓展字段01
    @OrdReq(declare = "ext02", joinSign = true)
    public String ext02;
    @OrdReq(declare = "ext03", joinSign = true)
    public String ext03;
    @OrdReq(declare = "sysExt", joinSign = true)
    public String sysExt;         //sysExt-平台扩张字段
    @OrdReq(declare = "mrchOrderNo", joinSign = true)
    public String mrchOrderNo;         //商户订单号

    /**
     * storeNo and issBankCode have no OrdReq mark, so they are parcelled and printed but not
     * marked for signing.
     */
    public String storeNo;
    public String issBankCode;
    @OrdReq(declare = "selfDefined063", joinSign = true)
    public String selfDefined063;
    /**
     * Private and unmarked like transCode; parcelled just before ext06.
     */
    private String transRefNo;
    /**
     * ext06, ext05 and trmnlNo carry OrdReq marks with joinSign false, unlike ext01 to ext03,
     * which are flagged true.
     */
    @OrdReq(declare = "ext06", joinSign = false)
    public String ext06;
    @OrdReq(declare = "ext05", joinSign = false)
    public String ext05;
    @OrdReq(declare = "trmnlNo", joinSign = false)
    public String trmnlNo;

    /**
     * Leaves every field null; callers fill them with the setters.
     */
    public OrderInfo() {
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getExtOrderNo() {
        return extOrderNo;
    }

    public void setExtOrderNo(String extOrderNo) {
        this.extOrderNo = extOrderNo;
    }

    public String getMrchNo() {
        return mrchNo;
    }

    public void setMrchNo(String mrchNo) {
        this.mrchNo = mrchNo;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getMrchName() {
        return mrchName;
    }

    public void setMrchName(String mrchName) {
        this.mrchName = mrchName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getMrchOrderNo() {
        return mrchOrderNo;
    }

    public void setMrchOrderNo(String mrchOrderNo) {
        this.mrchOrderNo = mrchOrderNo;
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
     * getTimeStamp/setTimeStamp and getTimestamp/setTimestamp further down all read and write the
     * same timestamp field, so either pair gives the same value.
     */
    public String getTimeStamp() {
        return timestamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timestamp = timeStamp;
    }

    public String getExt06() {
        return ext06;
    }

    public void setExt06(String ext06) {
        this.ext06 = ext06;
    }

    public String getExt05() {
        return ext05;
    }

    public void setExt05(String ext05) {
        this.ext05 = ext05;
    }

    /**
     * The order here must match the Parcel constructor exactly, since fields are read back by
     * position. timestamp and transCode come last.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Example of a broken order: if a string were written after mrchName but not read, the
        // reader would put it into orderTime, put orderTime's value into amount, and so shift
        // every later field by one. transCode would end up holding the timestamp, and the real
        // transCode would never be read.
        dest.writeString(this.orderNo);
        dest.writeString(this.extOrderNo);
        dest.writeString(this.mrchNo);
        dest.writeString(this.flowNo);
        dest.writeString(this.mrchName);
        dest.writeString(this.orderTime);
        dest.writeString(this.amount);
        dest.writeString(this.currency);
        dest.writeString(this.orderStatus);
        dest.writeString(this.ext01);
        dest.writeString(this.ext02);
        dest.writeString(this.ext03);
        dest.writeString(this.sysExt);
        dest.writeString(this.mrchOrderNo);
        dest.writeString(this.storeNo);
        dest.writeString(this.issBankCode);
        dest.writeString(this.selfDefined063);
        dest.writeString(this.transRefNo);
        dest.writeString(this.ext06);
        dest.writeString(this.ext05);
        dest.writeString(this.trmnlNo);
        dest.writeString(this.timestamp);
        dest.writeString(this.transCode);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors; every value written is a
     * plain string.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Prints all 23 fields, signed or not, with single quotes around each value, then appends
     * super.toString(), so ResultData's own text follows the closing brace.
     */
    public String toString() {
        return "OrderInfo{" +
                "orderNo='" + this.orderNo + '\'' +
                ", extOrderNo='" + this.extOrderNo + '\'' +
                ", mrchNo='" + this.mrchNo + '\'' +
                ", flowNo='" + this.flowNo + '\'' +
                ", mrchName='" + this.mrchName + '\'' +
                ", orderTime='" + this.orderTime + '\'' +
                ", timestamp='" + this.timestamp + '\'' +
                ", amount='" + this.amount + '\'' +
                ", currency='" + this.currency + '\'' +
                ", orderStatus='" + this.orderStatus + '\'' +
                ", ext01='" + this.ext01 + '\'' +
                ", ext02='" + this.ext02 + '\'' +
                ", ext03='" + this.ext03 + '\'' +
                ", sysExt='" + this.sysExt + '\'' +
                ", mrchOrderNo='" + this.mrchOrderNo + '\'' +
                ", selfDefined063='" + this.selfDefined063 + '\'' +
                ", storeNo='" + this.storeNo + '\'' +
                ", transRefNo='" + this.transRefNo + '\'' +
                ", transCode='" + this.transCode + '\'' +
                ", issBankCode='" + this.issBankCode + '\'' +
                ", ext06='" + this.ext06 + '\'' +
                ", ext05='" + this.ext05 + '\'' +
                ", trmnlNo='" + this.trmnlNo + '\'' +
                "} " + super.toString();
    }

    /**
     * Reads the 23 strings in the order writeToParcel writes them, from orderNo through transCode.
     * A new field must be added at the same place in both methods.
     */
    public OrderInfo(Parcel source) {
        orderNo = source.readString();
        extOrderNo = source.readString();
        mrchNo = source.readString();
        flowNo = source.readString();
        mrchName = source.readString();
        orderTime = source.readString();
        amount = source.readString();
        currency = source.readString();
        orderStatus = source.readString();
        ext01 = source.readString();
        ext02 = source.readString();
        ext03 = source.readString();
        sysExt = source.readString();
        mrchOrderNo = source.readString();
        storeNo = source.readString();
        issBankCode = source.readString();
        selfDefined063 = source.readString();
        transRefNo = source.readString();
        ext06 = source.readString();
        ext05 = source.readString();
        trmnlNo = source.readString();
        timestamp = source.readString();
        transCode = source.readString();
    }

    /**
     * Delegates to Utils.getSignData with this whole object, so any field changed before the call
     * affects what it receives.
     */
    public String getSignData() {
        return Utils.getSignData(this);
    }

    public String getSysExt() {
        return sysExt;
    }

    public void setSysExt(String sysExt) {
        this.sysExt = sysExt;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getTransRefNo() {
        return transRefNo;
    }

    public void setTransRefNo(String transRefNo) {
        this.transRefNo = transRefNo;
    }

    public String getTransCode() {
        return transCode;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    /**
     * Same field as getTimeStamp/setTimeStamp above.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIssBankCode() {
        return issBankCode;
    }

    public void setIssBankCode(String issBankCode) {
        this.issBankCode = issBankCode;
    }

    public String getSelfDefined063() {
        return selfDefined063;
    }

    public void setSelfDefined063(String selfDefined063) {
        this.selfDefined063 = selfDefined063;
    }

    public String getTrmnlNo() {
        return trmnlNo;
    }

    public void setTrmnlNo(String trmnlNo) {
        this.trmnlNo = trmnlNo;
    }
}
