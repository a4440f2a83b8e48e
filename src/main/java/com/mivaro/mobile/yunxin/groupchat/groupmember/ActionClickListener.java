/*
 * Click handler tied to one GroupMemberActivity that, unless the patch redirect takes over the
 * call, asks that activity to remove a group member.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 《群聊》动作点击监听
 */

public class ActionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    ActionClickListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When patchRedirect handles the call, PatchProxy reports isSupported and the listener's
        // own body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16371, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.removeMember();//移除群成员操作
    }
}
