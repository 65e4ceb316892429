/*
 * Holds the details of one transaction result as thirty-two strings, covering merchant, terminal
 * and operator numbers, card and bank fields, amount, batch and reference numbers, and third-party
 * order numbers, and carries them across components as a Parcelable. writeToParcel and the Parcel
 * constructor walk the fields in declaration order, and CREATOR is how Android reaches that
 * constructor. getSignData passes the whole object to Utils.getSignData. Every field is tagged
 * with OrdReq whose declare value repeats the field name, and joinSign is true on all of them
 * except selfDefined063.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.jsums.paylib.utils.Utils;

public class NLBillInfo extends ResultData {
	@OrdReq(declare = "transferChannel", joinSign = true)
	public String transferChannel;
	@OrdReq(declare = "mrchName", joinSign = true)
	public String mrchName;
	@OrdReq(declare = "mrchNo", joinSign = true)
	public String mrchNo;
	@OrdReq(declare = "trmnlNo", joinSign = true)
	public String trmnlNo;
	@OrdReq(declare = "orderNo", joinSign = true)
	public String orderNo;
	@OrdReq(declare = "storeName", joinSign = true)
	public String storeName;
	@OrdReq(declare = "operatorNo", joinSign = true)
	public String operatorNo;
	@OrdReq(declare = "operatorName", joinSign = true)
	public String operatorName;
	@OrdReq(declare = "issuingBank", joinSign = true)
	public String issuingBank;
	@OrdReq(declare = "acquiringBank", joinSign = true)
	public String acquiringBank;
	@OrdReq(declare = "cardNo", joinSign = true)
	public String cardNo;
	@OrdReq(declare = "expireDate", joinSign = true)
	public String expireDate;
	@OrdReq(declare = "batchNo", joinSign = true)
	public String batchNo;
	@OrdReq(declare = "flowNo", joinSign = true)
	public String flowNo;
	@OrdReq(declare = "authNo", joinSign = true)
	public String authNo;
	@OrdReq(declare = "refNo", joinSign = true)
	public String refNo;
	@OrdReq(declare = "timestamp", joinSign = true)
	public String timestamp;
	/**
	 * Kept as a string; nothing in this class parses it or checks that it is numeric.
	 */
	@OrdReq(declare = "amount", joinSign = true)
	public String amount;
	@OrdReq(declare = "transType", joinSign = true)
	public String transType;
	@OrdReq(declare = "entryMode", joinSign = true)
	public String entryMode;
	@OrdReq(declare = "transRefNo", joinSign = true)
	public String transRefNo;
	@OrdReq(declare = "transToken", joinSign = true)
	public String transToken;
	@OrdReq(declare = "elecSignData", joinSign = true)
	public String elecSignData;
	/**
	 * Stored as a string, not a boolean, and nothing here checks its value.
	 */
	@OrdReq(declare = "isFirstPrint", joinSign = true)
	public String isFirstPrint;
	/**
	 * A plain string here, not an ICScript object, so it is parcelled with writeString like every
	 * other field.
	 */
	@OrdReq(declare = "icScript", joinSign = true)
	public String icScript;
	@OrdReq(declare = "extOrderNo", joinSign = true)
	public String extOrderNo;
	@OrdReq(declare = "wechatUserID", joinSign = true)
	public String wechatUserID;
	@OrdReq(declare = "wechatOrderNo", joinSign = true)
	public String wechatOrderNo;
	@OrdReq(declare = "mrchOrderNo", joinSign = true)
	public String mrchOrderNo;
	@OrdReq(declare = "alpayAuthNo", joinSign = true)
	public String alpayAuthNo;
	@OrdReq(declare = "alpayOrderNo", joinSign = true)
	public String alpayOrderNo;

	/**
	 * The one field among the thirty-two whose joinSign flag is false; it is still parcelled and
	 * printed like the others.
	 */
	@OrdReq(declare = "selfDefined063", joinSign = false)
	public String selfDefined063;

	/**
	 * The accessors below neither copy nor validate; each reads or writes its field directly, and
	 * null passes through.
	 */
	public String getTransferChannel() {
		return transferChannel;
	}

	public void setTransferChannel(String transferChannel) {
		this.transferChannel = transferChannel;
	}

	public String getMrchName() {
		return mrchName;
	}

	public void setMrchName(String mrchName) {
		this.mrchName = mrchName;
	}

	public String getMrchNo() {
		return mrchNo;
	}

	public void setMrchNo(String mrchNo) {
		this.mrchNo = mrchNo;
	}

	public String getTrmnlNo() {
		return trmnlNo;
	}

	public void setTrmnlNo(String trmnlNo) {
		this.trmnlNo = trmnlNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getOperatorNo() {
		return operatorNo;
	}

	public void setOperatorNo(String operatorNo) {
		this.operatorNo = operatorNo;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getIssuingBank() {
		return issuingBank;
	}

	public void setIssuingBank(String issuingBank) {
		this.issuingBank = issuingBank;
	}

	public String getAcquiringBank() {
		return acquiringBank;
	}

	public void setAcquiringBank(String acquiringBank) {
		this.acquiringBank = acquiringBank;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}

	public String getAuthNo() {
		return authNo;
	}

	public void setAuthNo(String authNo) {
		this.authNo = authNo;
	}

	public String getRefNo() {
		return refNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getEntryMode() {
		return entryMode;
	}

	public void setEntryMode(String entryMode) {
		this.entryMode = entryMode;
	}

	public String getTransRefNo() {
		return transRefNo;
	}

	public void setTransRefNo(String transRefNo) {
		this.transRefNo = transRefNo;
	}

	public String getTransToken() {
		return transToken;
	}

	public void setTransToken(String transToken) {
		this.transToken = transToken;
	}

	public String getElecSignData() {
		return elecSignData;
	}

	public void setElecSignData(String elecSignData) {
		this.elecSignData = elecSignData;
	}

	public String getIcScript() {
		return icScript;
	}

	public void setIcScript(String icScript) {
		this.icScript = icScript;
	}

	public String getIsFirstPrint() {
		return isFirstPrint;
	}

	public void setIsFirstPrint(String isFirstPrint) {
		this.isFirstPrint = isFirstPrint;
	}

	public String getExtOrderNo() {
		return extOrderNo;
	}

	public void setExtOrderNo(String extOrderNo) {
		this.extOrderNo = extOrderNo;
	}

	/**
	 * The getter and setter for mrchOrderNo sit apart, on either side of the wechat accessors, but
	 * both act on the same field.
	 */
	public String getMrchOrderNo() {
		return mrchOrderNo;
	}

	public String getWechatUserID() {
		return wechatUserID;
	}

	public void setWechatUserID(String wechatUserID) {
		this.wechatUserID = wechatUserID;
	}

	public String getWechatOrderNo() {
		return wechatOrderNo;
	}

	public void setWechatOrderNo(String wechatOrderNo) {
		this.wechatOrderNo = wechatOrderNo;
	}

	public void setMrchOrderNo(String mrchOrderNo) {
		this.mrchOrderNo = mrchOrderNo;
	}

	public String getAlpayAuthNo() {
		return alpayAuthNo;
	}

	public void setAlpayAuthNo(String alpayAuthNo) {
		this.alpayAuthNo = alpayAuthNo;
	}

	public String getAlpayOrderNo() {
		return alpayOrderNo;
	}

	public void setAlpayOrderNo(String alpayOrderNo) {
		this.alpayOrderNo = alpayOrderNo;
	}

	public String getSelfDefined063() {
		return selfDefined063;
	}

	public void setSelfDefined063(String selfDefined063) {
		this.selfDefined063 = selfDefined063;
	}

	/**
	 * Zero means the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all thirty-two strings in declaration order, from transferChannel to selfDefined063.
	 * The Parcel constructor must read in this same order because a Parcel stores values without
	 * names, so inserting a field in one method but not the other would shift every later value
	 * into the wrong field. Null fields are written as null and come back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(transferChannel);
		dest.writeString(mrchName);
		dest.writeString(mrchNo);
		dest.writeString(trmnlNo);
		dest.writeString(orderNo);
		dest.writeString(storeName);
		dest.writeString(operatorNo);
		dest.writeString(operatorName);
		dest.writeString(issuingBank);
		dest.writeString(acquiringBank);
		dest.writeString(cardNo);
		dest.writeString(expireDate);
		dest.writeString(batchNo);
		dest.writeString(flowNo);
		dest.writeString(authNo);
		dest.writeString(refNo);
		dest.writeString(timestamp);
		dest.writeString(amount);
		dest.writeString(transType);
		dest.writeString(entryMode);
		dest.writeString(transRefNo);
		dest.writeString(transToken);
		dest.writeString(elecSignData);
		dest.writeString(isFirstPrint);
		dest.writeString(icScript);
		dest.writeString(extOrderNo);
		dest.writeString(wechatUserID);
		dest.writeString(wechatOrderNo);
        // mrchOrderNo, alpayAuthNo and alpayOrderNo sit between wechatOrderNo and selfDefined063
        // in both this method and the constructor.
        dest.writeString(mrchOrderNo);
        dest.writeString(alpayAuthNo);
        dest.writeString(alpayOrderNo);
		dest.writeString(selfDefined063);
	}

	/**
	 * The class's only constructor, so instances in this code are built from a Parcel, directly or
	 * through CREATOR; it restores the fields in the order writeToParcel wrote them.
	 */
	public NLBillInfo(Parcel source) {
		transferChannel = source.readString();
		mrchName = source.readString();
		mrchNo = source.readString();
		trmnlNo = source.readString();
		orderNo = source.readString();
		storeName = source.readString();
		operatorNo = source.readString();
		operatorName = source.readString();
		issuingBank = source.readString();
		acquiringBank = source.readString();
		cardNo = source.readString();
		expireDate = source.readString();
		batchNo = source.readString();
		flowNo = source.readString();
		authNo = source.readString();
		refNo = source.readString();
		timestamp = source.readString();
		amount = source.readString();
		transType = source.readString();
		entryMode = source.readString();
		transRefNo = source.readString();
		transToken = source.readString();
		elecSignData = source.readString();
		isFirstPrint = source.readString();
		icScript = source.readString();
		extOrderNo = source.readString();
		wechatUserID = source.readString();
		wechatOrderNo = source.readString();
        mrchOrderNo = source.readString();
		alpayAuthNo = source.readString();
		alpayOrderNo = source.readString();
		selfDefined063 = source.readString();
	}

	/**
	 * Android finds this field by the name CREATOR when unmarshalling, so it must keep that name
	 * and remain public static final.
	 */
	public static final Parcelable.Creator<NLBillInfo> CREATOR = new Parcelable.Creator<NLBillInfo>() {
		@Override
		public NLBillInfo createFromParcel(Parcel source) {
			// Runs the Parcel constructor, which reads all thirty-two strings in writeToParcel's
			// order.
			return new NLBillInfo(source);
		}

		@Override
		public NLBillInfo[] newArray(int size) {
			return new NLBillInfo[size];
		}
	};

	/**
	 * Delegates to Utils.getSignData with the whole object, so the result depends on the field
	 * values at the moment of the call.
	 */
	@Override
	public String getSignData() {
		return Utils.getSignData(this);
	}

	/**
	 * Prints every field, but near the end not in declaration order: wechatOrderNo comes before
	 * wechatUserID, which is labelled wechatUsrId, and the later labels use spaced " = "
	 * separators instead of "=".
	 */
	@Override
	public String toString() {
		return "NLBillInfo [transferChannel=" + transferChannel + ", mrchName="
				+ mrchName + ", mrchNo=" + mrchNo + ", trmnlNo=" + trmnlNo
				+ ", orderNo=" + orderNo + ", storeName=" + storeName
				+ ", operatorNo=" + operatorNo + ", operatorName="
				+ operatorName + ", issuingBank=" + issuingBank
				+ ", acquiringBank=" + acquiringBank + ", cardNo=" + cardNo
				+ ", expireDate=" + expireDate + ", batchNo=" + batchNo
				+ ", flowNo=" + flowNo + ", authNo=" + authNo + ", refNo="
				+ refNo + ", timestamp=" + timestamp + ", amount=" + amount
				+ ", transType=" + transType + ", entryMode=" + entryMode
				+ ", transRefNo=" + transRefNo + ", transToken=" + transToken
				+ ", elecSignData=" + elecSignData + ", isFirstPrint="
				+ isFirstPrint + ", icScript=" + icScript + ", extOrderNo="
				+ extOrderNo + ", wechatOrderNo = " + wechatOrderNo
				+ ",wechatUsrId = " + wechatUserID + ",mrchOrderNo = " + mrchOrderNo
				+ ", alpayAuthNo = " + alpayAuthNo + ", alpayOrderNo = " + alpayOrderNo
				+ ",selfDefined063 = " + selfDefined063 + "]";
	}
}
