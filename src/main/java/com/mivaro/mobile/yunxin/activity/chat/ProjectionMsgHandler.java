/*
 * Applies commodity projection updates, delivered by ProjectionMsgListener as message 524375, to
 * the after-sale fragment's message list on the thread that owns this Handler. Each stored message
 * with a matching message id takes the new projection info, content and status. The list is then
 * rebuilt, staying pinned to the bottom only if the last item was visible. Nothing happens while
 * either host activity is missing or finishing.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;

public class ProjectionMsgHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SaleAfterChannelFragment host;

    ProjectionMsgHandler(SaleAfterChannelFragment fragment) {
        this.host = fragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14027, new Class[]{Message.class}, Void.TYPE).isSupported) {
            super.handleMessage(msg);
            // Messages can arrive after the screen starts closing, so views and the list are
            // touched only while both activities are alive.
            if (this.host.baseActivity != null && this.host.hostActivity != null && !this.host.baseActivity.isFinishing() && !this.host.hostActivity.isFinishing()) {
                if (msg.what == 524375) {
                    MsgEntity newMsg = ((ReceiveMsgEvent) msg.obj).getMsgEntity();
                    int size = this.host.msgList.size();
                    // The loop does not stop at the first match, so every entry with that id is
                    // updated and null entries are skipped. obj is cast to ReceiveMsgEvent, the
                    // type ProjectionMsgListener forwards.
                    for (int i = 0; i < size; i++) {
                        MsgEntity oldMsg = this.host.msgList.get(i);
                        if (oldMsg != null && oldMsg.getMsgId().equals(newMsg.getMsgId())) {
                            oldMsg.setProjectionInfo(newMsg.getProjectionInfo());
                            oldMsg.setMsgContent(newMsg.getMsgContent());
                            oldMsg.setProjectionStatus(newMsg.getProjectionStatus());
                        }
                    }
                    // Visibility is read before resetMessages rebuilds the list, because
                    // afterwards it would no longer reflect where the user was.
                    boolean isAtButtom = this.host.isLastItemVisible();
                    this.host.resetMessages(isAtButtom);
                }
            }
        }
    }
}
