package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.BossTask;

import java.util.List;

/**
 * boss待办
 */

public class BossTaskResponse extends BaseResponse<List<BossTask>> {

}
