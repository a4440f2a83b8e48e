/*
 * Work step that GroupInfoCallback.onSuccess gives to TaskRunner; execute reaches the fragment
 * through the callback and passes the queried member list to resolveMemberNames.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.TaskRunner;

import java.util.List;

public class ResolveMembersTask implements TaskRunner.WorkTask {
    public static ChangeQuickRedirect patchRedirect;
    final GroupInfoCallback callback;
    /**
     * Raw List of the group detail's members; GroupInfoCallback.onSuccess builds this task only
     * with a non-null, non-empty list.
     */
    final List members;

    ResolveMembersTask(GroupInfoCallback callback, List members) {
        this.callback = callback;
        this.members = members;
    }

    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callback.fragment.resolveMemberNames(this.members);
    }
}
