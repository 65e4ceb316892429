package com.telderix.bolt.domain.request;

import android.util.ArrayMap;

import com.telderix.bolt.domain.BaseResponse;

/**
 * 域名返回
 */
public class HostResponse extends BaseResponse<ArrayMap<String, String>> {

}
