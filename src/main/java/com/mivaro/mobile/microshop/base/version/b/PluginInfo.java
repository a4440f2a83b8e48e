/*
 * Describes one plugin entry of an update reply and links plugin state with the preference store.
 * getPluginVersions reads installed plugin versions for the check-update URL, and
 * saveToPreferences records a plugin's download address and sign from the reply.
 */
package com.mivaro.mobile.microshop.base.version.b;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.utils.DLConstants;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginInfo {
    public static ChangeQuickRedirect patchRedirect;
    private String appId;
    private String resourceAddr;
    private String sign;

    /**
     * json must not be null; absent keys become empty strings.
     */
    public PluginInfo(JSONObject json) {
        this.appId = json.optString("appid");
        this.resourceAddr = json.optString("resourceaddrall");
        this.sign = json.optString("sign");
    }

    public static String getPluginVersions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7450, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The map pairs preference keys with app ids, and each key with a non-empty stored version
        // adds one object. For example, key kA mapped to 1001 with stored version 2.3 yields
        // [{"appid":"1001","version":"2.3"}]. Entry order follows HashMap iteration.
        HashMap<String, String> mPluginAPPIDMap = DLConstants.mPluginAPPIDMap;
        JSONArray array = new JSONArray();
        for (Map.Entry<String, String> entry : mPluginAPPIDMap.entrySet()) {
            String key = entry.getKey();
            String appID = entry.getValue();
            String version = SuningSP.getInstance().getPreferencesVal(key, null);
            if (!TextUtils.isEmpty(version)) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("appid", appID);
                    obj.put("version", version);
                    array.put(obj);
                } catch (JSONException e) {
                    SuningLog.e("PluginUpdateInfo", e);
                }
            }
        }
        // Null rather than "[]" when nothing is stored, which makes CheckUpdateTask leave the
        // plugin segment empty.
        return array.length() > 0 ? array.toString() : null;
    }

    public void saveToPreferences() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7451, new Class[0], Void.TYPE).isSupported) {
            // 若地址发生变化，重置失败次数
            String savedAddr = SuningSP.getInstance().getPreferencesVal("plugin" + this.appId, "");
            // Keys are "plugin"+appId for the address, with "sign" and "failTimes" appended for
            // the others. This comparison must run before the write below so it still sees the old
            // address. The counter resets whenever an old non-empty address differs, even when the
            // new one is empty and so is not saved.
            if (!TextUtils.isEmpty(savedAddr) && !savedAddr.equals(this.resourceAddr)) {
                SuningSP.getInstance().putPreferencesVal("plugin" + this.appId + "failTimes", 0);
            }

            // Address and sign are written only when both appId and address are non-empty;
            // otherwise earlier values stay.
            if (!TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.resourceAddr)) {
                SuningSP.getInstance().putPreferencesVal("plugin" + this.appId, this.resourceAddr);
                SuningSP.getInstance().putPreferencesVal("plugin" + this.appId + "sign", this.sign);
            }
        }
    }
}
