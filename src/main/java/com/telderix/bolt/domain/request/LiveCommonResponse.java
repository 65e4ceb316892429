package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;

import java.util.HashMap;

/**
 * 返回成功或者失败的直播
 */

public class LiveCommonResponse extends BaseResponse<HashMap<String, String>> {

}
