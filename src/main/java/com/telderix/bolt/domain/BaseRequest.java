package com.telderix.bolt.domain;

/**
 * 请求体，无参数的接口以它发出空对象
 */
public class BaseRequest {
}
