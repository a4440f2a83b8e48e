package com.mivaro.service.ebuy.service.user.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the login cookies (remember-me, TGC and authId) in the preferences under
 * "idrmeNewCookie", so that a later start can log in again with them.
 */
public class CookieKeeper {
    private static final String KEY_COOKIES = "idrmeNewCookie";

    public static void saveCookiesNew(String idrme, String tgc, String authId) {
        JSONObject json = new JSONObject();
        try {
            json.put("idrme", idrme == null ? "" : idrme);
            json.put("tgc", tgc == null ? "" : tgc);
            json.put("authId", authId == null ? "" : authId);
        } catch (JSONException e) {
            SuningLog.e("CookieKeeper", e);
            return;
        }
        SuningSP.getInstance().putPreferencesVal(KEY_COOKIES, json.toString());
    }

    /** The kept cookies under "idrme", "tgc" and "authId", or null when none are kept. */
    public static Bundle getCookiesNew() {
        String saved = SuningSP.getInstance().getPreferencesVal(KEY_COOKIES, "");
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            Bundle bundle = new Bundle();
            bundle.putString("idrme", json.optString("idrme"));
            bundle.putString("tgc", json.optString("tgc"));
            bundle.putString("authId", json.optString("authId"));
            return bundle;
        } catch (JSONException e) {
            SuningLog.e("CookieKeeper", e);
            return null;
        }
    }

    public static void clearCookies() {
        SuningSP.getInstance().putPreferencesVal(KEY_COOKIES, "");
    }
}
