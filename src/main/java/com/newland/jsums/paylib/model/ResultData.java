/*
 * Base for parcelable result payloads; each subclass supplies its signature string.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcelable;

/**
 * 支付应用返回结果的数据部分
 */
public abstract class ResultData implements Parcelable {

    public abstract String getSignData();
}
