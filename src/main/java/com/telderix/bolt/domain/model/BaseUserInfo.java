package com.telderix.bolt.domain.model;

/**
 * 用户基本信息
 */
public class BaseUserInfo {
}
