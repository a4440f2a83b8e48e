/*
 * Carries one payment request's order id, price, origin and pay type to the pay methods, and
 * derives a message suffix and a COD code from them. Each constructor fills a different subset of
 * fields; string fields it does not set stay null, and boolean fields stay false.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import com.meituan.robust.ChangeQuickRedirect;

public class PayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isHwg;
    public boolean isShowPayLoading;
    public String mOrderId;
    public String mOrderPrice;
    public PayFrom mPayFrom;
    public String mPrepareType;
    public PayType mPayType;
    public String orderInfo;
    public boolean toCart3;

    /**
     * The first three constructors chain, each adding one field; for example, the five-argument
     * form sets orderId, payFrom and payType, then orderPrice, then isHwg.
     */
    public PayInfo(String orderId, PayFrom payFrom, PayType payType) {
        this.mOrderId = orderId;
        this.mPayFrom = payFrom;
        this.mPayType = payType;
    }

    public PayInfo(String orderId, String orderPrice, PayFrom payFrom, PayType payType) {
        this(orderId, payFrom, payType);
        this.mOrderPrice = orderPrice;
    }

    public PayInfo(String orderId, String orderPrice, PayFrom payFrom, PayType payType, boolean isHwg) {
        this(orderId, orderPrice, payFrom, payType);
        this.isHwg = isHwg;
    }

    /**
     * This form always sets mPayType to PREPARE_PAY and stores skipPay in mPrepareType.
     */
    public PayInfo(String orderId, String orderPrice, String skipPay, PayFrom payFrom) {
        this.mOrderId = orderId;
        this.mOrderPrice = orderPrice;
        this.mPrepareType = skipPay;
        this.mPayFrom = payFrom;
        this.mPayType = PayType.PREPARE_PAY;
    }

    /**
     * Order-info form: mOrderId and mOrderPrice stay null here, and orderInfo and the loading flag
     * are set instead.
     */
    public PayInfo(String orderInfo, boolean showLoading, PayFrom payFrom, PayType payType) {
        this.orderInfo = orderInfo;
        this.isShowPayLoading = showLoading;
        this.mPayFrom = payFrom;
        this.mPayType = payType;
    }

    public void updatePayType(PayType payType) {
        this.mPayType = payType;
    }

    /**
     * True only for ORDER and ORDER_DETAIL; a null mPayFrom gives false.
     */
    public boolean isOrder() {
        return this.mPayFrom == PayFrom.ORDER || this.mPayFrom == PayFrom.ORDER_DETAIL;
    }

    /**
     * Five origins have their own suffix; MYEBUY, PAY_COMPLETE, WAP, DEFAULT and a null mPayFrom
     * all share the fallback.
     */
    public String getMsgSuffix() {
        if (this.mPayFrom == PayFrom.CART2) {
            return "EA01";
        }
        if (this.mPayFrom == PayFrom.CART3) {
            return "EA02";
        }
        if (this.mPayFrom == PayFrom.ORDER) {
            return "EA03";
        }
        if (this.mPayFrom == PayFrom.ORDER_DETAIL) {
            return "EA06";
        }
        if (this.mPayFrom == PayFrom.PINGO) {
            return "EA07";
        }
        return "EA08";
    }

    /**
     * Only the four COD_ subtypes have codes; plain COD, every other type and null all give an
     * empty string.
     */
    public String getCodType() {
        if (this.mPayType == PayType.COD_CASH) {
            return "03";
        }
        if (this.mPayType == PayType.COD_POS) {
            return "04";
        }
        if (this.mPayType == PayType.COD_SCAN) {
            return "10";
        }
        if (this.mPayType == PayType.COD_SCAN_SHIP) {
            return "12";
        }
        return "";
    }
}
