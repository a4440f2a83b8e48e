/*
 * Handles the reply to a do-not-disturb change for the group in GroupManagerActivity. The switch
 * type and flag given at construction drive both the database writes and the switch drawable. The
 * inner loading view is hidden on both the reply path and the failure path.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.ModifyGroupDisturbProcessor;

public class GroupSettingCallback implements ModifyGroupDisturbProcessor.ModifyGroupDisturbCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupManagerActivity activity;

    final int switchType;

    final boolean enabled;

    GroupSettingCallback(
            GroupManagerActivity outer, int switchType, boolean enabled) {
        this.activity = outer;
        this.switchType = switchType;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16204,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        activity.hideInnerLoadView();

        // A reply can arrive with success false; that case only shows a toast and leaves the
        // stored state and the switch as they were.
        if (success) {
            // The mute state is written to both the group record and the conversation entry, so
            // the two agree.
            GroupChatDataBaseManager.updateGroupMuteState(activity.activity, switchType, activity.groupId);
            // After these writes, enabled true selects yunxin_switch_off and enabled false selects
            // yunxin_switch_open.
            GroupChatDataBaseManager.updatePointConversationMute(activity.activity, switchType, activity.groupId);
            // 修改开关状态
            activity.notDisturbSwitch.setBackgroundResource(enabled ?
                    R.drawable.yunxin_switch_off : R.drawable.yunxin_switch_open);
        } else {
            activity.baseActivity.showToast("操作失败，请稍后再试");
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 16205, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (errorMsg != null && activity.baseActivity != null) {
            activity.baseActivity.showToast(errorMsg);
        }

        activity.hideInnerLoadView();
    }

}
