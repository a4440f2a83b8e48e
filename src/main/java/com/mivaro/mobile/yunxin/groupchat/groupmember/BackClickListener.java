/*
 * Click handler that forwards a tap to the owning GroupMemberActivity's back handling, so the view
 * acts like the system back key.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 《群聊》点击返回监听
 */

public class BackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    BackClickListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A supported proxy result ends the call here, so onBackPressed is not reached.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16362, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onBackPressed();//activity返回操作
    }
}
