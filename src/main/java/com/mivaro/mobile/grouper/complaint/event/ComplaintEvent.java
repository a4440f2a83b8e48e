package com.mivaro.mobile.grouper.complaint.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * A new search on the valet complaint screen: the tab (order status) it applies to and the
 * search key.
 */
public class ComplaintEvent extends SuningEvent {
    private int orderStatus;
    private String searchKey;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
