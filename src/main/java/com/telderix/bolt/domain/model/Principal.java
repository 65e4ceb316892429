package com.telderix.bolt.domain.model;

/**
 * 登录主体
 */
public class Principal {
}
