/*
 * Receives the result of a remove-member request. On success it clears the group's notify flag,
 * marks the member as out of the group in the local database, drops the entry from the in-memory
 * list, refreshes the adapter and broadcasts a group manager change; otherwise it shows a toast.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupBaseEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupEventNotifier;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.util.NotifyFlagCache;
import com.mivaro.mobile.yunxin.groupchat.groupmember.request.QuitGroupProcessor;

/**
 * 《群聊》设置群成员移除回调处理
 */

public class RemoveCallback implements QuitGroupProcessor.QuitCallback {

    public static ChangeQuickRedirect patchRedirect;
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    RemoveCallback(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean isSuc) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuc ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16360, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isSuc) {
            NotifyFlagCache.getInstance().unregister(activity.groupId);
            // Role and remark must be read before the removal below, or selectedPosition would
            // point at the following member.
            GroupChatDataBaseManager.updateGroupMemberOutGroupState(activity.activity, "2", activity.groupId, activity.memberList.get(activity.selectedPosition).getRole(), activity.memberList.get(activity.selectedPosition).getRemark());//更新群成员移除信息
            // After this removal, every later entry shifts down by one index.
            activity.memberList.remove(activity.selectedPosition);
            activity.memberAdapter.updateData(activity.memberList, activity.forbidStatus);//设置数据
            activity.memberAdapter.notifyDataSetChanged();//刷新数据
            // The event carries a null payload, so listeners learn only that group management
            // changed.
            GroupEventNotifier.getInstance().notifyEvent(new GroupBaseEvent(GroupAction.ACTION_GROUP_MANAGER_CHANGE, null));
        } else {
            // A false result leaves the database and the list untouched.
            activity.baseActivity5.showToast("操作失败，请稍后再试");
        }
    }

    @Override
    public void onFailure(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 16361, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Errors leave all state unchanged; a null message shows nothing.
        if (error != null && activity.baseActivity5 != null) {
            activity.baseActivity5.showToast(error);
        }
    }
}
