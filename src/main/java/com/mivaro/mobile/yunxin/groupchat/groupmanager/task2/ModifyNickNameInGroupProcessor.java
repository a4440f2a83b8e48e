/*
 * Validates the inputs for setting a nickname inside a group, starts a new
 * ModifyNickNameInGroupTask for each valid call, and lets one shared
 * ModifyNickNameInGroupResultListener report back. The listener reads the callback field when the
 * response arrives, so setCallback must have been called by then or the outcome is dropped.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * @Description 设置群聊内的昵称的Processor
 */
public class ModifyNickNameInGroupProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built once with this processor as owner and attached to every task this processor starts.
     */
    private SuningNetTask.OnResultListener resultListener = new ModifyNickNameInGroupResultListener(this);
    private Context context;
    ModifyNickNameInGroupCallback callback;

    public ModifyNickNameInGroupProcessor(Context context) {
        this.context = context;
    }

    public void modifyNickNameInGroup(String sessionId, String groupId, String nickname) {
        if (PatchProxy.proxy(new Object[]{sessionId, groupId, nickname}, this, changeQuickRedirect, false, 16301,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        // A null or empty argument logs the three values and returns without starting a task or
        // firing a callback.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(nickname)) {
            SuningLog.i("YXQueryAllGroupMemberProcessor", "_fun#post:sessionId = " + sessionId + "groupId=" + groupId + "nickname=" + nickname);
            return;
        }

        // Each call gets its own task, so overlapping calls run as separate requests that share
        // one listener.
        ModifyNickNameInGroupTask yxQueryGroupInfoTask = new ModifyNickNameInGroupTask(context);
        yxQueryGroupInfoTask.setParams(sessionId, groupId, nickname);
        yxQueryGroupInfoTask.setOnResultListener(resultListener);
        SuningLog.i("YXQueryAllGroupMemberProcessor", "_fun#post:yxQueryGroupInfoTask = " + yxQueryGroupInfoTask);
        yxQueryGroupInfoTask.execute();
    }

    public void setCallback(ModifyNickNameInGroupCallback callback) {
        this.callback = callback;
    }

    public interface ModifyNickNameInGroupCallback {
        void onSuccess(boolean channelInfo);

        void onFailure(String errorMessage);
    }
}
