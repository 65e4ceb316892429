package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.Principal;

/**
 * 前台principal
 */

public class PrincipalResponse extends BaseResponse<Principal> {

}
