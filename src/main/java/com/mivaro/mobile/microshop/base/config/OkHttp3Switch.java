/*
 * Decides from a remote switch whether OkHttp3 is enabled. The switch value is a JSON object read
 * through SwitchConfigManager. A missing or empty value means enabled and invalid JSON means
 * disabled. Otherwise the result is the object's enable flag, further limited to a channel list
 * when one is given.
 */
package com.mivaro.mobile.microshop.base.config;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.utils.FunctionUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp3开关
 */

public class OkHttp3Switch {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "c";

    public static boolean isOkHttp3Enabled(final Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 7201, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // 默认开启
        boolean enabled = true;
        // The empty default means a missing switch key reaches the early return below and enables
        // OkHttp3.
        final String switchValue = SwitchConfigManager.getInstance(context).getSwitchValue(
                "okhttp3_switch_value", "");
        if (TextUtils.isEmpty(switchValue)) {
            return true;
        }

        try {
            JSONObject switchJson = new JSONObject(switchValue);
            SuningLog.d(TAG, "queryOK3 [Local] : " + switchJson);
            // Only an enable value of exactly 1 turns it on; a missing key reads as 0, which means
            // disabled.
            enabled = switchJson.optInt("enable", 0) == 1;

            final String channelList = switchJson.optString("appChannelID", "");
            // Entries are split on commas without trimming and matched exactly against this app's
            // channel ID. For example, appChannelID "a,b" with channel b keeps the enable flag,
            // while channel c forces false.
            if (!TextUtils.isEmpty(channelList)) {
                String[] channels = channelList.split(",");
                String channel = FunctionUtils.getChannelId(context);
                SuningLog.d(TAG, "queryOK3 [channelID] : " + channel);
                boolean contains = false;
                for (String channel1 : channels) {
                    if (channel1.equals(channel)) {
                        contains = true;
                        break;
                    }
                }

                enabled = enabled && contains;
                SuningLog.d(TAG, "setOK3EnableWithChnnel : " + enabled);
                return enabled;
            }
        } catch (JSONException e) {
            SuningLog.e(TAG, e);
            return false;
        }
        SuningLog.d(TAG, "setOK3Enable : " + enabled);
        return enabled;
    }

}
