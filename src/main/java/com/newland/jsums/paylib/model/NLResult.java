/*
 * Result code plus an optional payload that can cross process boundaries as a Parcel. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them: the int
 * first, then the parcelable. It uses ResultData's class loader so that the concrete subclass can
 * be found. CREATOR is the hook Android uses to rebuild instances and arrays from a Parcel.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付应用返回的通用结果：结果码与结果数据
 */
public class NLResult implements Parcelable {
    private int resultCode;
    private ResultData data;

    public NLResult(int resultCode, ResultData data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public NLResult(Parcel source) {
        resultCode = source.readInt();
        data = source.readParcelable(ResultData.class.getClassLoader());
    }

    public int getResultCode() {
        return resultCode;
    }

    public ResultData getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeParcelable(data, flags);
    }

    public static final Parcelable.Creator<NLResult> CREATOR = new Parcelable.Creator<NLResult>() {
        @Override
        public NLResult createFromParcel(Parcel source) {
            return new NLResult(source);
        }

        @Override
        public NLResult[] newArray(int size) {
            return new NLResult[size];
        }
    };

    @Override
    public String toString() {
        return "NLResult [resultCode=" + resultCode + ", data=" + data + "]";
    }
}
