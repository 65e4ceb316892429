/*
 * Base for request objects that travel through Java serialization and are signed. Subclasses
 * inherit the common merchant and extension fields, each tagged with OrdReq, and getSignData turns
 * the object into the UTF-8 bytes of the string Utils.getSignData builds from it.
 */
package com.newland.jsums.paylib.model;

import android.util.Log;

import com.newland.jsums.paylib.utils.Utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public abstract class NLRequest implements Serializable {
	/**
	 * The fixed serialVersionUID keeps previously serialized requests readable after the class is
	 * recompiled; changing it breaks deserialization of existing streams.
	 */
	@OrdReq(declare = "", joinSign = false)
	private static final long serialVersionUID = -8433623692168308862L;
	private static final String TAG = NLRequest.class.getSimpleName();
	@OrdReq(declare = "", joinSign = true)
	public String appAccessKeyId;
	@OrdReq(declare = "", joinSign = true)
	public String mrchNo;
	/**
	 * joinSign is false for signData, ext05 and ext06 and true for the other instance fields.
	 */
	@OrdReq(declare = "", joinSign = false)
	public String signData;
	@OrdReq(declare = "", joinSign = false)
	public String ext05;
	@OrdReq(declare = "", joinSign = true)
	public String ext01;
	@OrdReq(declare = "", joinSign = true)
	public String ext02;
	@OrdReq(declare = "", joinSign = true)
    public String ext03;
	@OrdReq(declare = "", joinSign = false)
	public String ext06;
	/**
	 * Defaults to "1" and has a getter but no setter, so it changes only by direct assignment to
	 * the public field.
	 */
	@OrdReq(declare = "", joinSign = true)
	public String orderWay = "1";
	@OrdReq(declare = "", joinSign = true)
	public String extOrderNo;

	public String getAppAccessKeyId() {
		return appAccessKeyId;
	}

	public void setAppAccessKeyId(String appAccessKeyId) {
		this.appAccessKeyId = appAccessKeyId;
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

	public String getOrderWay() {
		return orderWay;
	}

	/**
	 * The signature accessors use the signData field, which is separate from the byte array that
	 * getSignData returns.
	 */
	public String getSignature() {
		return signData;
	}

	public void setSignature(String signData) {
		this.signData = signData;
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
	 * Builds the sign string twice, once for the debug log and once for the bytes. If
	 * UnsupportedEncodingException is thrown, the method returns an empty array rather than null.
	 */
	public byte[] getSignData() {
		byte[] data = null;
		try {
			Log.d("jdoe signdata:",Utils.getSignData(this));
			data = Utils.getSignData(this).getBytes("utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			Log.e(TAG, "charset is error");
			data = new byte[0];
		}
		return data;
	}
}
