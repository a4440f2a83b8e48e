/*
 * Base for the complaint replies: it holds the reply head and decides success from the head's
 * successFlg.
 */
package com.mivaro.mobile.grouper.complaint.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

public class YBaseBean extends BaseBean {
    /**
     * Only this exact string counts as success; "0", "true" or null all fail.
     */
    public static final String SUCCESS_CODE = "1";
    private HeadBean head;

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    /**
     * False when no head was received, so a reply without one counts as failed; otherwise the head
     * compares its successFlg with SUCCESS_CODE.
     */
    public boolean isSuccess() {
        return head != null && head.isSuccess();
    }


    public static class HeadBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String errorMsg;
        private String successFlg;
        private String errorCode;

        public String getSuccessFlg() {
            return successFlg;
        }

        public void setSuccessFlg(String successFlg) {
            this.successFlg = successFlg;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        /**
         * Private, yet callable from YBaseBean.isSuccess because Java lets an outer class use a
         * nested class's private members; equals runs on the constant, so a null successFlg gives
         * false instead of a NullPointerException.
         */
        private boolean isSuccess() {
            return YBaseBean.SUCCESS_CODE.equals(successFlg);
        }

    }
}
