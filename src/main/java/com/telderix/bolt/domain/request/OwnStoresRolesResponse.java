package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;

import java.util.HashMap;

/**
 * own 角色
 */

public class OwnStoresRolesResponse extends BaseResponse<HashMap> {
}
