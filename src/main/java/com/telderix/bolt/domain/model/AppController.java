package com.telderix.bolt.domain.model;

/**
 * 应用开关
 */
public class AppController {
}
