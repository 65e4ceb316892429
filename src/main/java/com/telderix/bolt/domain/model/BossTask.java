package com.telderix.bolt.domain.model;

/**
 * 老板任务
 */
public class BossTask {
}
