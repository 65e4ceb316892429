package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.LifecycleInfo;

/**
 * 生命周期
 */

public class LifecycleResponse extends BaseResponse<LifecycleInfo> {

}
