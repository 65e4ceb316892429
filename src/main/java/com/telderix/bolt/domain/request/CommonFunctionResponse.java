package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.UserFunctionInfo;

import java.util.HashMap;

/**
 * 常用功能
 */
public class CommonFunctionResponse extends BaseResponse<HashMap<String, UserFunctionInfo>> {

}
