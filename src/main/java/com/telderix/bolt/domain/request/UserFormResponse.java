package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.UserInfo;

/**
 * 我的资料
 */
public class UserFormResponse extends BaseResponse<UserInfo> {

}
