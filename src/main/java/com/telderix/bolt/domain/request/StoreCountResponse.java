package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;

/**
 * 门店数量
 */

public class StoreCountResponse extends BaseResponse<Integer> {

}
