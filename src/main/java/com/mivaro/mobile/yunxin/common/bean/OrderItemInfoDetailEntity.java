/*
 * Holds one line item of a customer order as plain strings: product ids and codes, vendor, prices
 * and quantities, image URL, the parent order's id, status, OMS id and time, and an attached
 * RobotReply.RobotExtra button. Values are stored exactly as set, with no parsing or cross-checks
 * between fields. Several fields (orderType, itemId, partNumber, vendorName, totalPrice,
 * productCode) have only setters, so their values come back out only through toString. toString
 * defers to the hot-patch hook when it applies, and otherwise prints every field.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;

/**
 * @Description: 客户订单列表（订单头信息： 订单ID 、 金额、 时间、 状态）的商品条目信息
 */
public class OrderItemInfoDetailEntity {
    /**
     * Hot-patch hook checked by toString before it builds its text.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Together with itemId, partNumber and vendorName, this field is write-only here; toString is
     * the only reader.
     */
    private String orderType;
    private String itemId; //商品ID
    private String partNumber;
    private String vendorName; //商品供应商
    private String price; //商品单价
    private String prodName;//商品名称
    private String quantity; //商品数量
    /**
     * Stored as supplied; it is not computed from price and quantity.
     */
    private String totalPrice;//商品总价
    private String vendorCode; //供应商编码
    private String productCode; //商品编码
    private String imgUrl;
    private String orderId;
    private String orderStatus;
    private String omsOrderId;
    private String orderTime;
    /**
     * A separate field from price, with its own getter and setter; neither value is derived from
     * the other.
     */
    private String priceAmount;
    /**
     * Independent of quantity; the two are set and read separately.
     */
    private String count;
    /**
     * Holds the RobotReply.RobotExtra object passed to setButton; toString prints it through its
     * own toString.
     */
    private RobotReply.RobotExtra button;

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPriceAmount(String priceAmount) {
        this.priceAmount = priceAmount;
    }

    public RobotReply.RobotExtra getButton() {
        return button;
    }

    public void setButton(RobotReply.RobotExtra button) {
        this.button = button;
    }

    public String getPriceAmount() {
        return priceAmount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    /**
     * Prints all eighteen fields in declaration order, except that button comes before priceAmount
     * and count; this is the only place the write-only fields are read.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14225, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "OrderItemInfoDetailEntity{" +
                "orderType='" + orderType + '\'' +
                ", itemId='" + itemId + '\'' +
                ", partNumber='" + partNumber + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", price='" + price + '\'' +
                ", prodName='" + prodName + '\'' +
                ", quantity='" + quantity + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", vendorCode='" + vendorCode + '\'' +
                ", productCode='" + productCode + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", omsOrderId='" + omsOrderId + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", button=" + button +
                ", priceAmount='" + priceAmount + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
