package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.StoreScene;

import java.util.List;

/**
 * 门店场景列表
 */

public class StoreSceneListResponse extends BaseResponse<List<StoreScene>> {

}
