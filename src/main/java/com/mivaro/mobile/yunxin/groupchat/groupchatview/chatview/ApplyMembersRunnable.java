/*
 * Runnable that GroupInfoCallback hands to TaskRunner after member resolution; when run, it
 * reaches the fragment through the callback and calls applyLocalMembers.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApplyMembersRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final GroupInfoCallback callback;

    ApplyMembersRunnable(GroupInfoCallback callback) {
        this.callback = callback;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callback.fragment.applyLocalMembers();
    }
}
