/*
 * Request type that adds one scene-B origin type string to what BaseRequest carries, exposed
 * through a plain getter and setter.
 */
package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseRequest;

/**
 * 活动看板
 */

public class BoardPurchaseRequest extends BaseRequest {
    /**
     * 场景B来源类型
     */
    String originType;

    public String getOriginType() {
        return originType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }
}
