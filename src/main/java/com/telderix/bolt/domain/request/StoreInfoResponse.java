package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.StoreInfo;

/**
 * 获取门店信息
 */
public class StoreInfoResponse extends BaseResponse<StoreInfo> {

}
