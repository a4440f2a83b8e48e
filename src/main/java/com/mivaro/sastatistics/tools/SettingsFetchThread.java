/*
 * Fetches remote settings once, on a background thread, through the service's uploader. It caches
 * totalSendItems, voiceSendItems and ip in preferences, then copies voiceSendItems from
 * preferences into service.voiceThreshold.
 */
package com.mivaro.sastatistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsFetchThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;

    final StatisticsService service;


    SettingsFetchThread(StatisticsService statisticsService) {
        super();
        this.service = statisticsService;
    }

    @Override
    public final void run() {
        if(PatchProxy.proxy(new Object[0], this, SettingsFetchThread.changeQuickRedirect, false, 19593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject settings = this.service.uploader.fetchSettings(this.service.url, this.service.isHttpEnabled());
        boolean loaded = false;
        if(settings != null) {
            StatisticsLogger.debug("appstart---get SA setting success");
            try {
                // All three keys are read before anything is stored, so a missing key throws
                // JSONException and leaves the cache untouched rather than half updated.
                int totalSendItems = settings.getInt("totalSendItems");
                int voiceSendItems = settings.getInt("voiceSendItems");
                String ip = settings.getString("ip");
                StatisticsLogger.error("ip = " + ip);
                this.service.cache.putInt("totalSendItems", totalSendItems);
                this.service.cache.putInt("voiceSendItems", voiceSendItems);
                // ip is only staged after the two committed ints, so it reaches storage with a
                // later commit that this method does not make.
                this.service.cache.putStringNoCommit("ip", ip);
                loaded = true;
            }
            catch(JSONException e) {
            }
        }

        if(!loaded) {
            StatisticsLogger.error("读取sa设置失败");
        }

        // Runs whether or not the fetch worked, so the threshold is the newly cached value, an
        // older cached one, or 20 if none was ever stored.
        this.service.voiceThreshold = this.service.cache.getPreferences().getInt("voiceSendItems", 20);
    }
}
