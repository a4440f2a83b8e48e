/*
 * Validates the three inputs for changing a group's do-not-disturb setting, builds a fresh
 * ModifyGroupDisturbTask for each valid call, and starts it with one listener shared by every
 * call. The listener reads the callback field only when a result comes in, so whichever callback
 * setCallback stored by then receives onSuccess or onFailure. If none is stored at that moment,
 * the outcome is dropped.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * @Description 修改群免打扰设置的Processor
 */
public class ModifyGroupDisturbProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once with this processor as owner; it reads callback back from here, which is why
     * that field is package-private.
     */
    private SuningNetTask.OnResultListener resultListener = new ModifyGroupDisturbResultListener(this);
    private Context context;
    ModifyGroupDisturbCallback callback;

    public ModifyGroupDisturbProcessor(Context context) {
        this.context = context;
    }

    public void modifyGroupDisturb(String sessionId, String groupId, String disturb) {
        // When a redirect is installed in changeQuickRedirect and PatchProxy reports isSupported,
        // the redirect handles the call and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{sessionId, groupId, disturb}, this, changeQuickRedirect, false, 16294,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        // Any null or empty argument ends the call silently: no task runs and no callback fires.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(disturb)) {
            return;
        }

        ModifyGroupDisturbTask yxQueryGroupInfoTask = new ModifyGroupDisturbTask(context);
        yxQueryGroupInfoTask.setParams(sessionId, groupId, disturb);
        yxQueryGroupInfoTask.setOnResultListener(resultListener);
        SuningLog.i("YXModifyGroupDisturbProcessor", "_fun#post:yxQueryGroupInfoTask = " + yxQueryGroupInfoTask);
        yxQueryGroupInfoTask.execute();
    }

    public void setCallback(ModifyGroupDisturbCallback callback) {
        this.callback = callback;
    }

    public interface ModifyGroupDisturbCallback {
        void onSuccess(boolean channelInfo);

        void onFailure(String errorMessage);
    }
}
