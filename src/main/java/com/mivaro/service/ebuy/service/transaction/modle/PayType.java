/*
 * Lists the payment methods a PayInfo can carry; getCodType maps only the four COD_ subtypes to
 * codes, and the prepare-pay constructor always sets PREPARE_PAY.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import com.meituan.robust.ChangeQuickRedirect;

public enum PayType {
    ALIPAY,
    ALIPAY_WITH_ORDERINFO,
    EPAY_WAP,
    EPAY_WAP_HAS_PAY,
    EPAY_SDK,
    EPP_SUB_CREDIT,
    EPP_SUB,
    EPP_ADD_CARD,
    UNIONPAY,
    STORE_PAY,
    COD,
    COD_CASH,
    COD_POS,
    COD_SCAN,
    COD_SCAN_SHIP,
    COUPON_HAS_PAY,
    PREPARE_PAY,
    OTHER_PAY,
    TELE;
    
    public static ChangeQuickRedirect changeQuickRedirect;
}
