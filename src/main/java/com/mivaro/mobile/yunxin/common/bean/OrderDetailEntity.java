/*
 * Holds one customer order: its header fields (ids, amount, time, status, category, delivery and
 * install type, image URL), its line items as OrderItemInfoEntity objects, and a selection flag.
 * Every value is a string stored as received, with no parsing or checks. installType and
 * orderImageUrl have no accessors here, so only toString reads them. toString defers to the
 * hot-patch hook when it applies, and otherwise prints all fields, including each item's own
 * toString output.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @Description: 客户订单信息（订单ID 、 金额、 时间、 状态及订单明细）
 */
public class OrderDetailEntity {
    /**
     * Hot-patch hook checked by toString before it builds its text.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderId; //订单号
    /**
     * Kept as text, exactly as supplied; it is not summed from the line items.
     */
    private String totalAmount; //订单总金额
    private String orderTime; //下单时间
    private String orderStatus; //订单状态
    private String commodityCategory; //商品品类
    private String deliveryType; //配送方式
    private String installType;
    /**
     * The setter stores the caller's list object itself and the getter returns that same object,
     * so changes made through either one are visible to both.
     */
    private List<OrderItemInfoEntity> orderItemList; //订单明细内容
    /**
     * Starts unselected; only setCheck changes it.
     */
    private boolean isCheck = false;
    private String omsOrderId;
    private String orderImageUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<OrderItemInfoEntity> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderItemInfoEntity> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public String getCommodityCategory() {
        return commodityCategory;
    }

    public void setCommodityCategory(String commodityCategory) {
        this.commodityCategory = commodityCategory;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The accessors are named isCheck/setCheck while the field is isCheck, so bean tools treat the
     * property as "check".
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14224, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints every field, including installType and orderImageUrl, which cannot be read any
        // other way in this class; the nested list prints through its own toString.
        return "OrderInfoEntity{" +
                "orderImageUrl='" + orderImageUrl + '\'' +
                "orderId='" + orderId + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderItemList=" + orderItemList +
                ", commodityCategory='" + commodityCategory + '\'' +
                ", deliveryType='" + deliveryType + '\'' +
                ", installType=" + installType +
                ", isCheck=" + isCheck +
                ", omsOrderId=" + omsOrderId +
                '}';
    }

}
