/*
 * Click handler for a configured button in a one-to-one message. It passes the button action's
 * event, the channel config, the context and the retry flag to the owning view's handleAction. A
 * Robust patch registered for onClick runs in place of that call.
 */
package com.mivaro.mobile.yunxin.ui.view.message.oto;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;

public class ButtonClickListener implements View.OnClickListener {
    /**
     * Static redirect that PatchProxy checks first. A patch that supports onClick makes the method
     * return before handleAction is reached.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseOTOMessageView messageView;
    final Context context;
    final ChannelConfigEntity entity;
    final ChannelConfigEntity.ActionEntity action;
    final boolean isRetryable;

    /**
     * The action must be non-null by the time of a click, since onClick calls getEvent on it
     * directly.
     */
    ButtonClickListener(BaseOTOMessageView messageView,Context context,ChannelConfigEntity entity,ChannelConfigEntity.ActionEntity action, boolean isRetryable) {
        this.messageView = messageView;
        this.context = context;
        this.entity = entity;
        this.action = action;
        this.isRetryable = isRetryable;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17526, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        messageView.handleAction(context, entity, action.getEvent(), isRetryable);
    }
}
