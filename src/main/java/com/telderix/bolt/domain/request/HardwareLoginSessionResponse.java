package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.AuthenticationPrincipal;

/**
 * 硬件登录获取session
 */

public class HardwareLoginSessionResponse extends BaseResponse<AuthenticationPrincipal> {

}
