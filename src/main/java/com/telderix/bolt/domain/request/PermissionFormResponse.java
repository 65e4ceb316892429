package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.PermissionInfo;

/**
 * 拉取权限
 */
public class PermissionFormResponse extends BaseResponse<PermissionInfo> {

}
