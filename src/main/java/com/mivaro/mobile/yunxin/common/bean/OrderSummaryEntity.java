/*
 * Holds a short summary of one order (image URL, order number, price, date, quantity, vendor code
 * and OMS order id) as plain strings. omsOrderId can be set but has no getter, so only toString
 * shows it. toString defers to the hot-patch hook when it applies, and otherwise prints all seven
 * fields.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderSummaryEntity {
    /**
     * Hot-patch hook checked by toString before it builds its text.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderImageUrl;
    private String orderNo;
    private String orderPrice;
    private String orderDate;
    private String quantity;
    private String vendorCode;
    private String omsOrderId;

    public String getOrderImageUrl() {
        return orderImageUrl;
    }

    public void setOrderImageUrl(String orderImageUrl) {
        this.orderImageUrl = orderImageUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    /**
     * There is no getter for this value; toString is its only reader.
     */
    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    /**
     * Prints all seven fields, starting with orderImageUrl and ending with omsOrderId.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14223, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "OrderInfoEntity{" + "orderImageUrl='" + orderImageUrl + '\'' +
                "orderNo='" + orderNo + '\'' +
                ", orderPrice='" + orderPrice + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", quantity='" + quantity + '\'' +
                ", vendorCode='" + vendorCode + '\'' +
                ", omsOrderId='" + omsOrderId + '\'' +
                '}';
    }
}
