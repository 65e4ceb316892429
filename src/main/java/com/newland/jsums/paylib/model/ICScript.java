/*
 * Holds one set of chip-card transaction values as strings and moves them between Android
 * components through the Parcelable contract. writeToParcel and the Parcel constructor are the two
 * halves of that contract: they write and read the same sixteen strings in one fixed order, which
 * is not the declaration order, and CREATOR is the entry point Android uses to reach the
 * constructor. Every field carries OrdReq with joinSign set to true. The getters and setters add
 * no checks, so any field may be null, and Parcel.writeString and readString carry a null through
 * unchanged.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ICScript implements Parcelable {

	@OrdReq(joinSign = true)
	public String aid;
	@OrdReq(joinSign = true)
	public String trmlVerificationResult;
	@OrdReq(joinSign = true)
	public String appCryptogram;
	@OrdReq(joinSign = true)
	public String appTransactionCounter;
	@OrdReq(joinSign = true)
	public String appInterchangeProfile;
	@OrdReq(joinSign = true)
	public String appLabel;
	@OrdReq(joinSign = true)
	public String cardSequenceNumber;
	@OrdReq(joinSign = true)
	public String transacStatusInfo;
	@OrdReq(joinSign = true)
	public String unpredictableNumber;
	@OrdReq(joinSign = true)
	public String cvmResult;
	@OrdReq(joinSign = true)
	public String issuerAuthData;
	@OrdReq(joinSign = true)
	public String trmlCapabilities;
	@OrdReq(joinSign = true)
	public String issuerAppData;
	@OrdReq(joinSign = true)
	public String ScriptExecuteRslt;

	@OrdReq(joinSign = true)
	public String transRefNo;

	@OrdReq(joinSign = true)
	public String secondAuthRlst;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTrmlVerificationResult() {
		return trmlVerificationResult;
	}

	public void setTrmlVerificationResult(String trmlVerificationResult) {
		this.trmlVerificationResult = trmlVerificationResult;
	}

	public String getAppCryptogram() {
		return appCryptogram;
	}

	public void setAppCryptogram(String appCryptogram) {
		this.appCryptogram = appCryptogram;
	}

	public String getAppTransactionCounter() {
		return appTransactionCounter;
	}

	public void setAppTransactionCounter(String appTransactionCounter) {
		this.appTransactionCounter = appTransactionCounter;
	}

	public String getAppInterchangeProfile() {
		return appInterchangeProfile;
	}

	public void setAppInterchangeProfile(String appInterchangeProfile) {
		this.appInterchangeProfile = appInterchangeProfile;
	}

	public String getAppLabel() {
		return appLabel;
	}

	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public String getCardSequenceNumber() {
		return cardSequenceNumber;
	}

	public void setCardSequenceNumber(String cardSequenceNumber) {
		this.cardSequenceNumber = cardSequenceNumber;
	}

	public String getTransacStatusInfo() {
		return transacStatusInfo;
	}

	public void setTransacStatusInfo(String transacStatusInfo) {
		this.transacStatusInfo = transacStatusInfo;
	}

	public String getUnpredictableNumber() {
		return unpredictableNumber;
	}

	public void setUnpredictableNumber(String unpredictableNumber) {
		this.unpredictableNumber = unpredictableNumber;
	}

	public String getCvmResult() {
		return cvmResult;
	}

	public void setCvmResult(String cvmResult) {
		this.cvmResult = cvmResult;
	}

	public String getIssuerAuthData() {
		return issuerAuthData;
	}

	public void setIssuerAuthData(String issuerAuthData) {
		this.issuerAuthData = issuerAuthData;
	}

	public String getTrmlCapabilities() {
		return trmlCapabilities;
	}

	public void setTrmlCapabilities(String trmlCapabilities) {
		this.trmlCapabilities = trmlCapabilities;
	}

	public String getIssuerAppData() {
		return issuerAppData;
	}

	public void setIssuerAppData(String issuerAppData) {
		this.issuerAppData = issuerAppData;
	}

	public String getScriptExecuteRslt() {
		return ScriptExecuteRslt;
	}

	public void setScriptExecuteRslt(String scriptExecuteRslt) {
		// No this prefix is needed because the parameter, scriptExecuteRslt, differs from the
		// capitalised field only in the case of its first letter.
		ScriptExecuteRslt = scriptExecuteRslt;
	}

	public String getTransRefNo() {
		return transRefNo;
	}

	public void setTransRefNo(String transRefNo) {
		this.transRefNo = transRefNo;
	}


	public String getSecondAuthRlst() {
		return secondAuthRlst;
	}

	public void setSecondAuthRlst(String secondAuthRlst) {
		this.secondAuthRlst = secondAuthRlst;
	}

	/**
	 * Prints the label TranScript rather than the class name, and includes fourteen of the sixteen
	 * fields: transRefNo and secondAuthRlst are left out, so they never appear in text built from
	 * this method.
	 */
	@Override
	public String toString() {
		return "TranScript [aid=" + aid + ", trmlVerificationResult=" + trmlVerificationResult + ", appCryptogram="
				+ appCryptogram + ", appTransactionCounter=" + appTransactionCounter + ", appInterchangeProfile="
				+ appInterchangeProfile + ", appLabel=" + appLabel + ", cardSequenceNumber=" + cardSequenceNumber
				+ ", transacStatusInfo=" + transacStatusInfo + ", unpredictableNumber=" + unpredictableNumber
				+ ", cvmResult=" + cvmResult + ", issuerAuthData=" + issuerAuthData + ", trmlCapabilities="
				+ trmlCapabilities + ", issuerAppData=" + issuerAppData + ", ScriptExecuteRslt=" + ScriptExecuteRslt
				+ "]";
	}

	/**
	 * Zero means the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in alphabetical order ignoring case, from aid to unpredictableNumber, not
	 * in declaration order. The Parcel constructor must read them in exactly this sequence because
	 * a Parcel stores values without names, and a swap would silently put each value into the
	 * wrong field. A new field has to go at the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(aid);
		dest.writeString(appCryptogram);
		dest.writeString(appInterchangeProfile);
		dest.writeString(appLabel);
		dest.writeString(appTransactionCounter);
		dest.writeString(cardSequenceNumber);
		dest.writeString(cvmResult);
		dest.writeString(issuerAppData);
		dest.writeString(issuerAuthData);
		dest.writeString(ScriptExecuteRslt);
		dest.writeString(secondAuthRlst);
		dest.writeString(transacStatusInfo);
		dest.writeString(transRefNo);
		dest.writeString(trmlCapabilities);
		dest.writeString(trmlVerificationResult);
		dest.writeString(unpredictableNumber);
	}

	/**
	 * Android looks up this static field by the name CREATOR when unmarshalling, so it must keep
	 * that name and stay public static final.
	 */
	public static final Parcelable.Creator<ICScript> CREATOR = new Parcelable.Creator<ICScript>() {

		@Override
		public ICScript createFromParcel(Parcel source) {
			return new ICScript(source);
		}

		// Only allocates the array of the requested size; its elements start as null.
		@Override
		public ICScript[] newArray(int size) {
			return new ICScript[size];
		}
	};

	/**
	 * The class's only constructor, so every instance in this code starts from a Parcel, whether
	 * built directly or through CREATOR; it reads the strings in the order writeToParcel wrote
	 * them, and each may come back null.
	 */
	public ICScript(Parcel source) {
		aid = source.readString();
		appCryptogram = source.readString();
		appInterchangeProfile = source.readString();
		appLabel = source.readString();
		appTransactionCounter = source.readString();
		cardSequenceNumber = source.readString();
		cvmResult = source.readString();
		issuerAppData = source.readString();
		issuerAuthData = source.readString();
		ScriptExecuteRslt = source.readString();
		secondAuthRlst = source.readString();
		transacStatusInfo = source.readString();
		transRefNo = source.readString();
		trmlCapabilities = source.readString();
		trmlVerificationResult = source.readString();
		unpredictableNumber = source.readString();
	}

}
