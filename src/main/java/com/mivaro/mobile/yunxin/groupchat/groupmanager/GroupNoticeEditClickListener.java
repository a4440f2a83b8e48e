/*
 * Handles a click on the group notice edit screen by asking the owning activity to publish, but
 * only when the edited notice text differs from the original one.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: (群公告编辑界面的点击监听器)
 */
public class GroupNoticeEditClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupNoticeEditActivity activity;

    GroupNoticeEditClickListener(GroupNoticeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the patch proxy reports this call as handled, the click is consumed here and the
        // comparison below never runs.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16247, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 编辑后必须与原内容不一致才可以提交
        if(!activity.editedNotice.equals(activity.originalNotice)) {
            // 确认发布
            activity.confirmPublish();
        }
    }
}
