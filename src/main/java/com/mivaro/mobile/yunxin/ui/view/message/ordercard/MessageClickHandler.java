/*
 * Forwards a tap to the owning OrderConfirmMessageView. onClick calls handleButtonEvent with that
 * view's confirmLeftButton and the ConfirmButton captured at construction, and it ignores which
 * view was actually clicked.
 */
package com.mivaro.mobile.yunxin.ui.view.message.ordercard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 消息点击处理器
 */
public class MessageClickHandler implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderConfirmMessageView messageView;
    final OrderConfirmMessageView.ConfirmButton listener;

    MessageClickHandler(OrderConfirmMessageView paramMessageView,
                        OrderConfirmMessageView.ConfirmButton paramConfirmButton) {
        messageView = paramMessageView;
        listener = paramConfirmButton;
    }

    public void onClick(View paramView) {
        // When the Robust patch redirect handles this call, isSupported is true and the original
        // body below is skipped.
        if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 17511,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        messageView.handleButtonEvent(messageView.confirmLeftButton, listener);
    }
}
