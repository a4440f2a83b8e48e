/*
 * Handles the reply to a forbid-talk toggle for the group in GroupManagerActivity. A successful
 * reply records the change through GroupChatDataBaseManager and redraws bannedSwitch. An
 * unsuccessful reply shows a generic toast, and an error shows its text when there is one.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.ForbiddenTalkGroupProcessor;

public class GroupSwitchCallback implements ForbiddenTalkGroupProcessor.ForbiddenTalkCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupManagerActivity activity;

    final String groupId;

    final boolean enabled;

    GroupSwitchCallback(
            GroupManagerActivity outer, String groupId, boolean enabled) {
        this.activity = outer;
        this.groupId = groupId;
        this.enabled = enabled;
    }

    @Override
    public void onForbiddenResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16196,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (success) {
            // Two ids go to the database call: the activity's groupId and the groupId given to
            // this callback.
            GroupChatDataBaseManager.updateGroupForbiddenTalk(activity.activity, activity.groupId, groupId);
            // enabled true shows yunxin_switch_off, and false shows yunxin_switch_open.
            activity.bannedSwitch.setBackgroundResource(enabled ?
                    R.drawable.yunxin_switch_off : R.drawable.yunxin_switch_open);
        } else {
            activity.baseActivity.showToast("操作失败，请稍后再试");
        }
    }

    @Override
    public void onForbiddenError(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 16197, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The error path leaves the switch and the stored state untouched.
        if (errorMsg != null && activity.baseActivity != null) {
            activity.baseActivity.showToast(errorMsg);
        }
    }

}
