package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.TelderixUserInfo;

/**
 * Response envelope whose data payload is a TelderixUserInfo.
 */
public class BaseInfoResponse extends BaseResponse<TelderixUserInfo> {
}
