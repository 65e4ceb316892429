package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;

/**
 * 接口返回
 */

public class UserCertResponse extends BaseResponse<Integer> {
}
