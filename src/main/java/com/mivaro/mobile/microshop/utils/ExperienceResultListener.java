/*
 * Holds the preferences from which AddExperienceUtil read the last time; when the add-experience
 * request succeeds, it writes the current time there under "last_add_experience_time", the key the
 * daily check reads.
 */
package com.mivaro.mobile.microshop.utils;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 添加经验任务结果监听器，成功后记录提交时间
 */
public final class ExperienceResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SharedPreferences preferences;

    ExperienceResultListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11066, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed result writes nothing, so the next check on the same day sends again; commit
        // writes synchronously, so the time is stored before onResult returns.
        if (result.isSuccess()) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putLong("last_add_experience_time", System.currentTimeMillis());
            edit.commit();
        }
    }
}
