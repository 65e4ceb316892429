package com.telderix.bolt.activity.register.wechart.model;

/**
 * 上传结果
 */
public class UploadResultBean {
}
