/*
 * Carries a card number and an amount as a parcelable result; writeToParcel and the Parcel
 * constructor move both strings in the same order, and getSignData hands the whole object to
 * Utils.getSignData.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.jsums.paylib.utils.Utils;

public class NLBalance extends ResultData {

	@OrdReq(joinSign = true)
	public String cardNo;
	@OrdReq(joinSign = true)
	public String amount;

	public NLBalance(Parcel source) {
		cardNo = source.readString();
		amount = source.readString();
	}

	/**
	 * The empty constructor lets callers fill the fields through setters instead of from a Parcel.
	 */
	public NLBalance() {
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * The balance accessors read and write the amount field; no field named balance exists.
	 */
	public String getBalance() {
		return amount;
	}

	public void setBalance(String balance) {
		this.amount = balance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cardNo);
		dest.writeString(amount);
	}

	@Override
	public String getSignData() {
		return Utils.getSignData(this);
	}

	@Override
	public String toString() {
		return "NLBalance [cardNo=" + cardNo + ", amount=" + amount + "]";
	}

	public static final Parcelable.Creator<NLBalance> CREATOR = new Parcelable.Creator<NLBalance>() {
		@Override
		public NLBalance createFromParcel(Parcel source) {
			return new NLBalance(source);
		}

		@Override
		public NLBalance[] newArray(int size) {
			return new NLBalance[size];
		}
	};

}
