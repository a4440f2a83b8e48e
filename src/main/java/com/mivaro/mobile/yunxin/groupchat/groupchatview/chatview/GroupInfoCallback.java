/*
 * Handles the result of the query for all members of the fragment's group. On success it records a
 * group version from the detail. When members are present, it also hands TaskRunner a
 * ResolveMembersTask and an ApplyMembersRunnable. On error it calls applyLocalMembers on the
 * fragment directly.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.TaskRunner;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupDetailEntity;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.groupmember.request.QueryAllMemberProcessor;

import java.util.List;

public class GroupInfoCallback implements QueryAllMemberProcessor.QueryAllMemberCallback {
    public static ChangeQuickRedirect patchRedirect;
    final GroupChatFragment fragment;

    GroupInfoCallback(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(GroupDetailEntity detail) {
        if (PatchProxy.proxy(new Object[]{detail}, this, patchRedirect, false, 16042, new Class[]{GroupDetailEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null detail skips the version update. A null or empty member list ends here. Neither
        // case calls applyLocalMembers; only the error path falls back to it.
        if (detail != null) {
            // The value stored as the version is the detail's getGroupId result.
            String version = detail.getGroupId();
            GroupChatDataBaseManager.updateGroupVersion(this.fragment.hostActivity, this.fragment.groupId, version);
            List<GroupMemberEntity> members = detail.getMembers();
            if (members != null && members.size() > 0) {
                TaskRunner.runAndPost(new ResolveMembersTask(this, members), new ApplyMembersRunnable(this));
            }
        }

    }

    public void onError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 16043, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment.applyLocalMembers();
    }
}
