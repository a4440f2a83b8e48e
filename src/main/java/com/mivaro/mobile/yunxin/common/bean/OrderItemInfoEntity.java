/*
 * Holds one line item inside an OrderDetailEntity's item list: product and vendor identifiers,
 * name, price, quantity, total, order type and image URL, all kept as strings exactly as set.
 * itemId, totalPrice, orderType and productCode have only setters, so only toString reads them.
 * toString defers to the hot-patch hook when it applies, and otherwise prints every field in
 * declaration order.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description: 客户订单列表（订单头信息： 订单ID 、 金额、 时间、 状态）的商品条目信息
 */
public class OrderItemInfoEntity {
    /**
     * Hot-patch hook checked by toString before it builds its text.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String itemId; //商品ID
    private String vendorCode; //供应商编码
    private String partNumber; //商品零件号
    private String prodName; //商品名称
    private String price; //商品价格
    private String quantity; //商品数量
    /**
     * Stored as given; nothing here multiplies price by quantity, so the three values can
     * disagree.
     */
    private String totalPrice;//商品总价
    private String orderType;
    private String productCode; //商品编码
    private String imgUrl;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Write-only, like setItemId, setOrderType and setProductCode; the value can be seen only
     * through toString.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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

    /**
     * Prints all ten fields, including the four that have no getter.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14226, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "OrderItemInfoEntity{" +
                "itemId='" + itemId + '\'' +
                ", vendorCode='" + vendorCode + '\'' +
                ", partNumber='" + partNumber + '\'' +
                ", prodName='" + prodName + '\'' +
                ", price='" + price + '\'' +
                ", quantity='" + quantity + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", orderType='" + orderType + '\'' +
                ", productCode='" + productCode + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
