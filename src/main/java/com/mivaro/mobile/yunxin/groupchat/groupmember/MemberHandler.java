/*
 * Receives the completion signal from MemberDataTask and runs the activity's refresh steps on the
 * handler's thread.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 《群聊》群成员信息数据处理Handler
 */

public class MemberHandler extends Handler {

    public static ChangeQuickRedirect patchRedirect;
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    MemberHandler(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 16357, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleMessage(msg);//调用父类方法
        // Header members refresh before the full list, and the loading view is hidden only after
        // both, whatever the message holds.
        activity.refreshHeaderMembers();//刷新群成员列表
        activity.refreshMemberList();//刷新详细群成员列表
        activity.hideInnerLoadView();//隐藏动画
    }
}
