package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;

import java.util.HashMap;

/**
 * 硬件登录签名
 */

public class HardwareLoginSignResponse extends BaseResponse<HashMap<String, String>> {

}
