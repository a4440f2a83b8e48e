/*
 * Wraps one error entry from a JSON response. The constructor copies nine string fields from a
 * JSONObject, and each predicate classifies the entry by comparing errorCode or a flag string with
 * fixed values after first letting the PatchProxy hook answer.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ErrorInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cmmdtyCode;
    public String cmmdtyName;
    public String errorCode;
    public String errorMessage;
    public String isRightImageCode;
    public String itemNo;
    public String needImageCode;
    public String sceneId;
    public String shopCode;

    /**
     * optString gives an empty string for a missing key, so absent keys leave empty fields rather
     * than null; a null object throws NullPointerException on the first call.
     */
    public ErrorInfo(JSONObject object) {
        this.itemNo = object.optString("itemNo");
        this.errorCode = object.optString("errorCode");
        this.errorMessage = object.optString("errorMessage");
        this.needImageCode = object.optString("needImageCode");
        this.isRightImageCode = object.optString("isRightImageCode");
        this.sceneId = object.optString("sceneId");
        this.cmmdtyCode = object.optString("cmmdtyCode");
        this.cmmdtyName = object.optString("cmmdtyName");
        this.shopCode = object.optString("shopCode");
    }

    /**
     * True only for the exact string "1"; values such as "", "true" or " 1" give false.
     */
    public boolean needImageCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19988, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(this.needImageCode);
    }

    /**
     * True only when errorCode equals one of the two listed codes; the comparison is exact and
     * case-sensitive, and an empty code gives false.
     */
    public boolean needSCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19989, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-32-0021".equals(this.errorCode) || "CSC-32-0024".equals(this.errorCode);
    }

    public boolean needMobileCheck() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19990, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-32-0027".equals(this.errorCode) || "CSC-32-0014".equals(this.errorCode);
    }

    /**
     * Returns the wrong-code message, asking for the code to be entered again, only when
     * isRightImageCode is exactly "0"; any other value, including the empty string from a missing
     * key, returns the message about operating too often that asks for an image code.
     */
    public String getImageCodePrompt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19991, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if ("0".equals(this.isRightImageCode)) {
            return "您输入的校验码有误，请重新输入";
        } else {
            return "您的操作过于频繁，请输入图片校验码";
        }
    }

    /**
     * Same exact-match rule as the other predicates, here over two stock-related codes.
     */
    public boolean isNoStock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19992, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-22-0002".equals(this.errorCode) || "CSC-22-0010".equals(this.errorCode);
    }

    /**
     * Matches errorCode against four codes; any other code, or an empty one, gives false.
     */
    public boolean isNoActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19993, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "CSC-01-0004".equals(this.errorCode) || "CSC-32-0023".equals(this.errorCode) || "CSC-32-0018".equals(this.errorCode) || "CSC-32-0008".equals(this.errorCode);
    }
}
