/*
 * Holds the hot-fix package description read from the "hotfixData" object of an update reply, and
 * tells callers whether enough of it is present to use.
 */
package com.mivaro.mobile.microshop.base.version.b;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 热修复信息bean
 */
public class HotfixInfo {
    public static ChangeQuickRedirect patchRedirect;
    public static boolean enabled = false;

    private String fileAddr;
    private String fileVersion;

    private String sign;

    private int status;

    public HotfixInfo(JSONObject json) {
        // A null reply, a missing "hotfixData" key or a non-object value leaves every field at its
        // default: null strings and status 0.
        if (json == null || !json.has("hotfixData")) {
            return;
        }

        JSONObject hotfixData = json.optJSONObject("hotfixData");

        if (hotfixData == null) {
            return;
        }

        this.fileAddr = hotfixData.optString("fileaddr");
        this.fileVersion = hotfixData.optString("fileversion");
        this.sign = hotfixData.optString("sign");
        // optString yields an empty string and optInt yields 0 for absent keys.
        this.status = hotfixData.optInt("status");


    }

    public String getFileAddr() {
        return fileAddr;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public String getSign() {
        return sign;
    }

    public boolean isIncomplete() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7449, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            // True when version, address or sign is empty or null. Status is not considered, so a
            // reply missing only its sign is incomplete.
            return TextUtils.isEmpty(this.fileVersion) || TextUtils.isEmpty(this.fileAddr) || TextUtils.isEmpty(this.sign);
        }
    }
}
