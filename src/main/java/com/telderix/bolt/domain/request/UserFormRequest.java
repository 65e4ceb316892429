package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseRequest;

/**
 * 表单
 */

public class UserFormRequest extends BaseRequest {

}
