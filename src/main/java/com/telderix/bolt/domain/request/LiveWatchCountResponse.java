package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.LiveWatchCount;

/**
 * 直播观看数
 */

public class LiveWatchCountResponse extends BaseResponse<LiveWatchCount> {


}
