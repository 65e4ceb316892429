package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;

import java.util.HashMap;

/**
 * 获取数据
 */

public class HomeBiResponse extends BaseResponse<HashMap<String, String>> {

}
