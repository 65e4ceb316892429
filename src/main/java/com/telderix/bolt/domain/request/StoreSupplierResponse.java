/*
 * Supplier list reply: a status and message, then a nested SupplierData whose own data field holds
 * the list, so the suppliers are read as getData().getData().
 */
package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.model.Supplier;
import java.util.List;

/**
 * 门店的供应商
 */
public class StoreSupplierResponse {
    private int status;
    private String message;
    private SupplierData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Either level is null when it was never filled, so check both before reading the list.
     */
    public SupplierData getData() {
        return data;
    }

    public static class SupplierData {
        private List<Supplier> data;

        public List<Supplier> getData() {
            return data;
        }
    }
}
