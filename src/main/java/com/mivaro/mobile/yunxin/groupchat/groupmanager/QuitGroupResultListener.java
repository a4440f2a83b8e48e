/*
 * Reacts to the result of leaving a group from GroupManagerActivity. A successful quit removes the
 * group's notify flag, messages, members, group info and conversation, and resets the minimum
 * visible version to -1. It then returns RESULT_OK with a quit_group flag and finishes the
 * activity. A failure shows the error text when there is one.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.QuitGroupProcessor;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.util.NotifyFlagCache;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;

public class QuitGroupResultListener implements QuitGroupProcessor.QuitGroupCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupManagerActivity activity;

    QuitGroupResultListener(GroupManagerActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16194,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // A false result does nothing: no toast is shown and the page stays open.
        if (success) {
            //退群成功，删除记录关闭页面
            NotifyFlagCache.getInstance().unregister(activity.groupId);
            GroupChatDataBaseManager.deleteGroupMsgByGroupId(activity.activity, activity.groupId);
            GroupChatDataBaseManager.deleteGroupMembersByGroupId(activity.activity, activity.groupId);
            GroupChatDataBaseManager.deleteGroupInfoByGroupId(activity.activity, activity.groupId);
            GroupChatDataBaseManager.deleteGroupConversationByGroupId(activity.activity, activity.groupId);
            GroupChatMsgHelper.setMinVisualVersion(activity.activity, activity.groupId, -1L);

            DLIntent intent = new DLIntent();
            intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview.GroupChatActivity");
            // quit_group true in the result tells the screen that started this one that the group
            // was left.
            intent.putExtra("quit_group", true);
            activity.setResult(Activity.RESULT_OK, intent);
            // finish runs after setResult, so the result is attached when the activity closes.
            activity.finish();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 16195, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (errorMsg != null && activity.baseActivity != null) {
            activity.baseActivity.showToast(errorMsg);
        }
    }

}
