/*
 * Reports the outcome of a group-name change to GroupNameChangeActivity. Success shows a toast and
 * returns the new name, failure shows a failure toast, and completion hides the inner loading
 * view. The name is fixed when the callback is built, so the returned value is the one that was
 * submitted.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.ModifyGroupNameTask;

public class GroupNameChangeCallback implements ModifyGroupNameTask.ModifyGroupNameCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupNameChangeActivity activity;

    final String groupName;

    GroupNameChangeCallback(
            GroupNameChangeActivity mAdapter, String name) {
        this.activity = mAdapter;
        this.groupName = name;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16226, new Class[0], void.class).isSupported) {
            return;
        }
        activity.showToast("群名称修改成功！");
        // returnResult receives the name captured at construction, not a value read back from the
        // reply.
        activity.returnResult(groupName);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16227, new Class[0], void.class).isSupported) {
            return;
        }
        activity.showToast("群名称修改失败！");
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16228, new Class[0], void.class).isSupported) {
            return;
        }
        activity.hideInnerLoadView();
    }

}
