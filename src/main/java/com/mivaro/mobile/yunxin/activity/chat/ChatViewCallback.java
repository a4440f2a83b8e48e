/*
 * Passes OrderDialog.Listener events to the owning ChatFragment. When loading finishes, the
 * keyboard is hidden. Hints are shown as toasts, and errors go to the fragment's error handler.
 * Sent messages are added to its message list. Each method first asks PatchProxy whether
 * changeQuickRedirect handles the call, and runs its own body only when PatchProxy reports the
 * call as not supported.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.ui.chat.OrderDialog;

public class ChatViewCallback implements OrderDialog.Listener {
    /**
     * Static, so one value serves every instance; each method passes it to PatchProxy before doing
     * its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    ChatViewCallback(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onDataLoaded() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13898, new Class[0], Void.TYPE).isSupported) {
            this.chatFragment.hideKeyboard();
        }
    }


    @Override
    public void showMessage(String hint) {
        if (!PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 13899, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.chatFragment.showToast(hint);
        }
    }

    @Override
    public void onMessageSent(MsgEntity entity) {
        // A null entity is ignored. The conversation's channel id is copied onto the entity only
        // when a conversation exists; otherwise the entity keeps its own channel id.
        if (!PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 13900, new Class[]{MsgEntity.class}, Void.TYPE).isSupported && entity != null) {
            if (this.chatFragment.conversation != null) {
                entity.setChannelId(this.chatFragment.conversation.getChannelId());
            }
            this.chatFragment.msgList.add(entity);
            ChatFragment chatFragment = this.chatFragment;
            // msgCount goes up by one for each appended entity, as MessageQueryCallback also does.
            chatFragment.msgCount++;
            this.chatFragment.refreshMessageList();
        }
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        if (!PatchProxy.proxy(new Object[]{new Integer(code), errorMsg}, this, changeQuickRedirect, false, 13901, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            this.chatFragment.handleError(code, errorMsg, null, "");
        }
    }

    /**
     * Product selection from the dialog has no effect here.
     */
    @Override
    public void onProductSelected(OrderItemInfoDetailEntity orderInfo) {
    }
}
