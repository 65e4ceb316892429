/*
 * Request type that adds a single warehouse id, held as a String, to BaseRequest, with a plain
 * getter and setter.
 */
package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseRequest;

/**
 * 表单
 */

public class BoardWareHouseRequest extends BaseRequest {
    /**
     * 仓库id
     */
    String warehouseId;

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
