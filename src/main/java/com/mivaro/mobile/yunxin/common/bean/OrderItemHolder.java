/*
 * Pairs one order row's status entity with its item detail entity, along with a selected flag that
 * starts out false.
 */
package com.mivaro.mobile.yunxin.common.bean;

/**
 * 订单列表条目：选中状态、状态信息与商品明细
 */
public class OrderItemHolder {
    /**
     * Plain boolean defaulting to false; nothing in this class changes it except setSelected.
     */
    private boolean selected;
    private RobotOrderTitleEntity statusInfo;
    private OrderItemInfoDetailEntity detail;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RobotOrderTitleEntity getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(RobotOrderTitleEntity statusInfo) {
        this.statusInfo = statusInfo;
    }

    public OrderItemInfoDetailEntity getDetail() {
        return detail;
    }

    public void setDetail(OrderItemInfoDetailEntity detail) {
        this.detail = detail;
    }
}
