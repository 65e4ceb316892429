/*
 * Store-list response whose payload is a StoreListContent, which holds a list of Store entries
 * along with storeSize and total counts.
 */
package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.Store;

import java.util.List;

/**
 * 获取门店列表
 */

public class StoreListAllResponse extends BaseResponse<StoreListAllResponse.StoreListContent> {

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * StoreListAllResponse. The two int counts read as 0 when they are never set, and list stays
     * null.
     */
    public class StoreListContent {
        List<Store> list;
        int storeSize;
        int total;

        public List<Store> getList() {
            return list;
        }

        public void setList(List<Store> list) {
            this.list = list;
        }

        public int getStoreSize() {
            return storeSize;
        }

        public void setStoreSize(int storeSize) {
            this.storeSize = storeSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
