/*
 * Holds the result of a card swipe, a card number plus three track byte arrays, and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * same four fields in the same order: cardNo, then tracks one, two and three. CREATOR links the
 * two so that a Parcel reader can rebuild the object. getSignData returns null, so this result
 * supplies no signature string.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.jsums.paylib.utils.ISOUtils;

/**
 * 刷卡返回结果
 *
 */
public class NLSwiperResult extends ResultData {

	/**
	 * Every OrdReq mark in this class sets joinSign to false, so no field here is flagged for
	 * signing.
	 */
	@OrdReq(declare = "cardNo", joinSign = false)
    public String cardNo;
	
	@OrdReq(declare = "firstTrackData", joinSign = false)
	public byte[] firstTrackData;
	
	@OrdReq(declare = "secondTrackData", joinSign = false)
	public byte[] secondTrackData;
	
	@OrdReq(declare = "thirdTrackData", joinSign = false)
	public byte[] thirdTrackData;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public byte[] getFirstTrackData() {
		return firstTrackData;
	}

	public void setFirstTrackData(byte[] firstTrackData) {
		this.firstTrackData = firstTrackData;
	}

	public byte[] getSecondTrackData() {
		return secondTrackData;
	}

	public void setSecondTrackData(byte[] secondTrackData) {
		this.secondTrackData = secondTrackData;
	}

	public byte[] getThirdTrackData() {
		return thirdTrackData;
	}

	public void setThirdTrackData(byte[] thirdTrackData) {
		this.thirdTrackData = thirdTrackData;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the Parcel constructor, because values are read back by position.
	 * writeByteArray accepts a null array, and createByteArray returns null for it, so an absent
	 * track stays null after the round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNo);
        dest.writeByteArray(firstTrackData);
        dest.writeByteArray(secondTrackData);
        dest.writeByteArray(thirdTrackData);
		
	}
	/**
	 * Android finds this public static field named CREATOR when it unparcels a NLSwiperResult.
	 */
	public static final Parcelable.Creator<NLSwiperResult> CREATOR = new Parcelable.Creator<NLSwiperResult>() {
		public NLSwiperResult createFromParcel(Parcel source) {
			return new NLSwiperResult(source);
		}

		public NLSwiperResult[] newArray(int size) {
			return new NLSwiperResult[size];
		}
	};
	
	@Override
	public String getSignData() {
		return null;
	}
	
	/**
	 * Reads cardNo and the three tracks in the order writeToParcel wrote them; a field added to
	 * one method must be added at the same place in the other.
	 */
	public NLSwiperResult(Parcel source) {
		cardNo = source.readString();
		firstTrackData = source.createByteArray();
		secondTrackData = source.createByteArray();
		thirdTrackData = source.createByteArray();
	}
	public NLSwiperResult(){
	}
	
	@Override
	public String toString() {
		StringBuilder build = new StringBuilder();
		build.append("NLSwiperResult [cardNo=").append(cardNo);
		build.append(", firstTrackData=").append(firstTrackData);
		build.append(", secondTrackData=").append(secondTrackData);
		build.append(", thirdTrackData=").append(thirdTrackData).append("]");
		return build.toString();
	}

	/**
	 * A null array gives the empty string and never reaches ISOUtils.hexString; any other array is
	 * passed to ISOUtils.hexString.
	 */
	private String hexString(byte[] b) {
		if(b == null){
			return "";
		}else {
			return ISOUtils.hexString(b);
		}
	}
	
	
}
