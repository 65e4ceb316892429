package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.AppController;

/**
 * app工具控制 响应
 */
public class AppControllerResponse extends BaseResponse<AppController> {

}
