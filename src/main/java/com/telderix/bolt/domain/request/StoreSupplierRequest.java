/*
 * Paging query for a store's suppliers. pageNo and pageSize are ints that stay 0 until set, while
 * the online flag and parent id are Strings.
 */
package com.telderix.bolt.domain.request;

/**
 * 门店的供应商
 */
public class StoreSupplierRequest {
    private int pageNo;
    private int pageSize;
    private String onLineFlag;
    private String parentId;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOnLineFlag(String onLineFlag) {
        this.onLineFlag = onLineFlag;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
