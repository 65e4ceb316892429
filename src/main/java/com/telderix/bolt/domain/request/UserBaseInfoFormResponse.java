package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.BaseUserInfo;

/**
 * 获取信息
 */

public class UserBaseInfoFormResponse extends BaseResponse<BaseUserInfo> {

}
