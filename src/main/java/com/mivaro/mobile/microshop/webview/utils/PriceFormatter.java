/*
 * Static helpers that turn price strings into display text and read string resources from the
 * application instance. Each one first offers the call to PatchProxy through changeQuickRedirect.
 */
package com.mivaro.mobile.microshop.webview.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PriceFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns "0" for null, empty, unparsable or zero input. Any other value gets exactly two
     * decimals and at least one integer digit: "12.5" gives "12.50" and ".456" gives "0.46". Zero
     * stays the bare "0", not "0.00".
     */
    public static String formatPrice(String value) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, 11645,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy
                    .accessDispatch(new Object[]{value}, null, changeQuickRedirect, true,
                            11645, new Class[]{String.class}, String.class);
        }
        String price = "0";
        if (value == null || "".equals(value)) {
            return price;
        }
        double price_double = 0;
        try {
            price_double = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            SuningLog.e("error", "java.lang.NumberFormatException");
        }
        if (price_double != 0.0) {
            DecimalFormat df = new DecimalFormat("##0.00");
            price = df.format(Double.parseDouble(value));
        }
        return price;
    }

    /**
     * Truncates toward zero at two decimals, then prints the resulting double, so trailing zeros
     * drop. "12.349" gives "12.34", "3.10" gives "3.1" and "5" gives "5.0". Text that BigDecimal
     * cannot parse throws NumberFormatException.
     */
    public static String roundToCents(String number) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{number}, null, changeQuickRedirect, true, 11646,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{number}, null,
                    changeQuickRedirect, true, 11646, new Class[]{String.class}, String.class);
        }
        BigDecimal bigDecimal = new BigDecimal(number);
        double roundedValue = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        return roundedValue + "";
    }
    public static String getStringRes(int resId) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{resId}, null, changeQuickRedirect, true, 11672,
                new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{resId}, null,
                    changeQuickRedirect, true, 11672, new Class[]{int.class}, String.class);
        }
        return SuningApplication.getInstance().getResources().getString(resId);
    }
}
