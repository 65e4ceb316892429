/*
 * Serializable marker base type that adds no fields or behaviour.
 */
package com.telderix.ares.biz.bean;

import java.io.Serializable;

public class BaseBridgeBean implements Serializable {
}
