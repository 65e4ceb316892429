package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.BusinessMode;

import java.util.List;

/**
 * 业务模式返回
 */

public class BusinessModeResponse extends BaseResponse<List<BusinessMode>> {

}
