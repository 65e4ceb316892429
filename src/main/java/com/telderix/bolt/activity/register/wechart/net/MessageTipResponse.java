/*
 * Typed response whose BaseResponse payload is a MsgTipBean.
 */
package com.telderix.bolt.activity.register.wechart.net;

import com.telderix.bolt.activity.register.wechart.model.MsgTipBean;
import com.telderix.bolt.domain.BaseResponse;

public class MessageTipResponse extends BaseResponse<MsgTipBean> {
}
