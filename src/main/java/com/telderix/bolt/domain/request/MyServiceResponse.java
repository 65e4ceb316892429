package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.MyService;

import java.util.List;

/**
 * 我的服务
 */

public class MyServiceResponse extends BaseResponse<List<MyService>> {

}
