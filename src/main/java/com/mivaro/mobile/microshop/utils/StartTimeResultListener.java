/*
 * Completes the daily start report. When the LoginLogTask result is a success, it stores the
 * current time as last_start_app_time in the preferences it was given. DailyStartReporter reads
 * that value to skip further reports on the same day.
 */
package com.mivaro.mobile.microshop.utils;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class StartTimeResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final DailyStartReporter owner;
    final SharedPreferences preferences;

    StartTimeResultListener(final DailyStartReporter owner1, final SharedPreferences preferences) {
        owner = owner1;
        this.preferences = preferences;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(!PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 11167, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported && result
                .isSuccess()) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("last_start_app_time", System.currentTimeMillis());
            // commit writes synchronously, so the new time is persisted before this returns. A
            // failed result stores nothing, so the next check reports again.
            editor.commit();
        }

    }
}
