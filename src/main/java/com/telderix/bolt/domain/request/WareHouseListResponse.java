package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.WareHouse;

import java.util.List;

/**
 * 仓库列表返回
 */

public class WareHouseListResponse extends BaseResponse<List<WareHouse>> {

}
