/*
 * Carries the shop id that the session switches to, through one setter.
 */
package com.telderix.bolt.domain.request;

/**
 * 切换门店
 */
public class UpdateSessionRequest {
    private String shopId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
