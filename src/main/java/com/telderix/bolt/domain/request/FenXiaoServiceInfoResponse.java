package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.FenxiaoServiceInfo;

/**
 * 分销配置相关
 */
public class FenXiaoServiceInfoResponse extends BaseResponse<FenxiaoServiceInfo> {
}
