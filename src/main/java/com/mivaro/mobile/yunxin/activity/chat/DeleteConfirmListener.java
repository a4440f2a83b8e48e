/*
 * Handles a delete request for a notice item by building confirm and cancel click handlers for
 * that message id and asking pushActivity to show a two-button dialog with them.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.NoticeMsgAdapter;

/**
 * 描述：点击删除通知消息
 **/
public class DeleteConfirmListener implements NoticeMsgAdapter.OnDataChangeListener {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared with both click handlers, which reach the fragment through parent.chatActivity.
     */
    final NoticeMessageFragment chatActivity;
    DeleteConfirmListener(NoticeMessageFragment chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onItemDeleteRequested(String msgId) {
        if (PatchProxy.proxy(new Object[]{msgId}, this, patchRedirect, false, 13935, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        /* 确定删除接口 */
        final ConfirmDeleteClickListener confirmClickListener =new ConfirmDeleteClickListener(this, msgId);
       /* 取消删除接口 */
        final CancelClickListener cancelClickListener = new CancelClickListener(this);
        // The dialog is shown only while the activity exists and is not finishing and the fragment
        // is resumed; otherwise the request is dropped and nothing is deleted.
        if (chatActivity.pushActivity != null && !chatActivity.pushActivity.isFinishing() && chatActivity.isResumed()) {
            // Cancel text and handler come before the delete text and the confirm handler.
            chatActivity.pushActivity.showTwoButtonDialog(chatActivity.getResources().getString(R.string.chat_dialog_confirm_mesage),
                    chatActivity.getResources().getString(R.string.chat_dialog_cancel), cancelClickListener
                    , chatActivity.getResources().getString(R.string.chat_dialog_del), confirmClickListener);
        }
    }


}
