package com.telderix.bolt.domain.model;

/**
 * 会话用户
 */
public class SessionUser {
}
