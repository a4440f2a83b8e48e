/*
 * Response body for one coupon's detail: a nested item with a label and a count, plus a return
 * code and an error message that decide success.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.BaseQRCodeInfo;

public class CouponDetailEntity extends BaseQRCodeInfo {
    private CouponDetailItem detail;

    public CouponDetailItem getDetail() {
        return detail;
    }

    // The body's returnCode is "Y" on success, as for the other group requests; errorMessage
    // tells why otherwise.
    private String returnCode;
    private String errorMessage;

    /**
     * A missing returnCode gives false, because "Y".equals(null) is false; only the exact string
     * "Y" passes.
     */
    public boolean isSuccess() {
        return "Y".equals(returnCode);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static class CouponDetailItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String label;
        private String count;

        public String getLabel() {
            return label;
        }

        public String getCount() {
            return count;
        }

        /**
         * Parses count as an int and treats anything that fails to parse as not positive. For
         * example "3" gives true, and "0" or "-2" gives false. Null, "", "1.5" or a value beyond
         * the int range also gives false, through NumberFormatException.
         */
        public boolean hasPositiveCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16494, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            try {
                return Integer.valueOf(count) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }
}
