/*
 * Handles the HTTP response to a settings request. On status 200 it reads the body, parses it
 * through the settings manager and signals that the settings request has finished. It then stores
 * the body in preferences under "setting", but only if parsing succeeded. On any other status it
 * returns without signalling, whereas onRequestFailed does signal.
 */
package com.mivaro.statistics.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

public final class SettingsCallback implements JsonUploader.ResponseHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final JsonUploader uploader;

    SettingsCallback(JsonUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void onResponse(HttpResponse response) throws IOException {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20956,
                new Class[]{HttpResponse.class}, void.class).isSupported) {
            return;
        }
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            return;
        }
        String respJson = EntityUtils.toString(response.getEntity());
        StatisticsLog.debugLog("设置初始化：" + respJson);
        boolean isSettingSuccess = StatisticsService.getInstance().getSettingsManager().parseSettings(respJson, false);
        // Runs before caching, whatever the parse result. An IOException while reading the body
        // propagates out before this call, so the finish signal is skipped in that case.
        StatisticsService.onSettingsRequestFinished();
        if (isSettingSuccess) {
            StatisticsService.getInstance().getPreferences().putString("setting", respJson);
        }
    }

    @Override
    public final void onRequestFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20957, new Class[0], void.class).isSupported) {
            return;
        }
        StatisticsService.onSettingsRequestFinished();
    }
}
