/*
 * Names where a payment starts, and get turns a name string back into a constant.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum PayFrom {
    CART2,
    CART3,
    ORDER,
    ORDER_DETAIL,
    MYEBUY,
    PAY_COMPLETE,
    WAP,
    PINGO,
    DEFAULT;
    
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scans values() for an exact, case-sensitive name match: "ORDER" gives ORDER, while "order",
     * null or an unknown name gives DEFAULT, where valueOf would throw.
     */
    public static PayFrom get(String payFrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payFrom}, null, changeQuickRedirect, true, 19996, new Class[]{String.class}, PayFrom.class);
        if (result.isSupported) {
            return (PayFrom) result.result;
        }
        for (PayFrom from : values()) {
            if (from.name().equals(payFrom)) {
                return from;
            }
        }
        return DEFAULT;
    }
}
