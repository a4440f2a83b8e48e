/*
 * Receives the outcome of a forbid-talk request and mirrors a successful ban or unban into the
 * local database, the in-memory member list and the list adapter, then tells the user which member
 * was affected. It reads banTargetState and selectedPosition from the activity, so both must be
 * set before the request is sent and stay unchanged until the result arrives.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.groupmember.request.ForbidTalkProcessor;

/**
 * 《群聊》设置群成员禁言回调处理
 */

public class BanCallback implements ForbidTalkProcessor.ForbidTalkCallback {

    public static ChangeQuickRedirect patchRedirect;
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    BanCallback(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuc) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuc ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16358, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isSuc) {
            // Role and remark come from the selected entry, so selectedPosition must still index
            // the member the request was sent for.
            GroupChatDataBaseManager.updateGroupMemberBannedState(activity.activity, activity.banTargetState, activity.groupId, activity.memberList.get(activity.selectedPosition).getRole(), activity.memberList.get(activity.selectedPosition).getRemark());//更新群成员禁言信息
            // The target state is also stored on the in-memory entity, via setPhone, so the
            // adapter can show it without reloading from the database.
            activity.memberList.get(activity.selectedPosition).setPhone(activity.banTargetState);
            activity.memberAdapter.updateData(activity.memberList, activity.forbidStatus);//设置数据
            activity.memberAdapter.notifyDataSetChanged();//刷新数据
            // A target state of "1" produces the banned message; any other value, null included,
            // produces the lifted message.
            if ("1".equals(activity.banTargetState)) {
                activity.baseActivity5.showToast("已对" + activity.memberList.get(activity.selectedPosition).getUserId() + "进行群禁言");
            } else {
                activity.baseActivity5.showToast("已解除" + activity.memberList.get(activity.selectedPosition).getUserId() + "群禁言");
            }
        } else {
            activity.baseActivity5.showToast("操作失败，请稍后再试");
        }
    }

    @Override
    public void onError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 16359, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null error or a missing base activity produces no toast; nothing needs undoing because
        // no state was changed.
        if (error != null && activity.baseActivity5 != null) {
            activity.baseActivity5.showToast(error);
        }
    }
}
