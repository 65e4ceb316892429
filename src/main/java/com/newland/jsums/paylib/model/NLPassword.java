/*
 * Wraps a single password string as a parcelable result, written to and read from the parcel as
 * one string.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NLPassword extends ResultData {
    /**
     * Its joinSign flag is false, unlike the fields of the other result types.
     */
    @OrdReq(declare = "passwd", joinSign = false)
    public String passwd;

    public NLPassword() {
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(passwd);
    }

    /**
     * Returns null instead of calling Utils.getSignData, so callers that use the sign string of a
     * result must handle null for this type.
     */
    @Override
    public String getSignData() {
        return null;
    }

    public NLPassword(Parcel source) {
        passwd = source.readString();
    }

    public static final Parcelable.Creator<NLPassword> CREATOR = new Parcelable.Creator<NLPassword>() {
        @Override
        public NLPassword createFromParcel(Parcel in) {
            return new NLPassword(in);
        }

        @Override
        public NLPassword[] newArray(int size) {
            return new NLPassword[size];
        }
    };

    @Override
    public String toString() {
        return "NLPassword [passwd=" + passwd + "]";
    }

}
