/*
 * Holds the push message permission name as a string constant.
 */
package com.telderix.bolt;

/**
 * 消息推送权限
 */

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.telderix.bolt.pad.permission.JPUSH_MESSAGE";
	}
}
