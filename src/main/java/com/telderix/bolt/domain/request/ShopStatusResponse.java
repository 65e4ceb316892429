package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.ShopStatus;

/*
    获取商铺状态
 */
public class ShopStatusResponse extends BaseResponse<ShopStatus> {

}
