/*
 * Typed response whose BaseResponse payload is an UploadResultBean.
 */
package com.telderix.bolt.activity.register.wechart.net;

import com.telderix.bolt.activity.register.wechart.model.UploadResultBean;
import com.telderix.bolt.domain.BaseResponse;

public class UploadNetUrlResponse extends BaseResponse<UploadResultBean> {
}
