/*
 * Passes OrderDialog events back to BaseChatFragment. Messages become toasts, and a chosen order
 * item starts a chat that carries the text given at construction, the item's order id and its
 * vendor code. A failure is sent into the chat as a typed message, and the sent and data-loaded
 * events are ignored.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.ui.chat.OrderDialog;

public class MessageSendCallback implements OrderDialog.Listener{
        public static ChangeQuickRedirect changeQuickRedirect;
        final BaseChatFragment owner;
        final String text;
        final boolean autoSend;

        MessageSendCallback(BaseChatFragment owner, String text, boolean autoSend){
            this.owner = owner;
            this.text = text;
            this.autoSend = autoSend;
        }

        @Override
        public void showMessage(String message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 16837, new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            owner.showToast(message);
        }

        @Override
        public void onProductSelected(OrderItemInfoDetailEntity entity) {
            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 16838,
                    new Class[]{OrderItemInfoDetailEntity.class}, void.class).isSupported) {
                return;
            }
            // The getBackHint value is passed in startChat's nav service code slot.
            String vendorNum = owner.getBackHint();
            // text and autoSend are the values fixed when this callback was built; the two empty
            // strings and the final true are passed the same way on every selection.
            owner.startChat(vendorNum, text, entity.getOrderId(), "", "", entity.getVendorCode(), autoSend, true);
        }

        @Override
        public void onMessageSent(MsgEntity msgEntity) {

        }

        @Override
        public void onFailure(int statsNum, String msg) {
            if (PatchProxy.proxy(new Object[]{new Integer(statsNum), msg}, this, changeQuickRedirect, false, 16839,
                    new Class[]{int.class, String.class}, void.class).isSupported) {
                return;
            }
            // The status number is dropped; only msg is sent, with the constant 7, no extra object
            // and an empty last argument.
            owner.sendTypedMessage(7, msg, null, "");
        }

        @Override
        public void onDataLoaded() {

        }
    }
