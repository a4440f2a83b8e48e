/*
 * Confirm action of the notice delete dialog: removes one message by id from the database, the
 * adapter and the notification tray, then updates the empty-state view.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;

public class ConfirmDeleteClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final DeleteConfirmListener parent;
    final String messageId;

    ConfirmDeleteClickListener(DeleteConfirmListener parent, String messageId) {
        this.parent = parent;
        this.messageId = messageId;

    }

    @Override
    public void onClick(View view) {
       if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 13936, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }/* 删除当前消息 */
        // The id used here and below is the one captured when the dialog was built, not read again
        // at click time.
        DataBaseManager.deletePushMsgByMsgId(parent.chatActivity.activity, messageId);
        // 删除页面元素
        parent.chatActivity.noticeAdapter.removeMsgById(messageId);
        // An empty id only skips cancelling the notification; the database and adapter removals
        // above still run with it.
        if (!TextUtils.isEmpty(messageId)) {
        /* 取消通知消息 */
            NoticeUtil.cancelNotification(parent.chatActivity.activity, messageId);
        }
        // Passes false when the list is empty and true otherwise; a null dataList also leads to
        // true.
        if (parent.chatActivity.dataList != null && parent.chatActivity.dataList.isEmpty())
            parent.chatActivity.setEmptyVisible(false);
        else
            parent.chatActivity.setEmptyVisible(true);

    }

}
