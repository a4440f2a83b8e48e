/*
 * Click handler that asks the message view's callback to resend a message. The list position and
 * message entity are captured when the listener is built, so the callback receives the values from
 * bind time.
 */
package com.mivaro.mobile.yunxin.ui.view.message.oto;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;

public class RetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseOTOMessageView messageView;
    final int position;
    final MsgEntity entity;

    RetryClickListener(BaseOTOMessageView messageView,int position,MsgEntity entity) {
        this.messageView = messageView;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17529, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is read at click time and may be unset. In that case the click does
        // nothing.
        if (messageView.messageCallback != null) {
            messageView.messageCallback.onRetry(position, entity);
        }
    }
}
