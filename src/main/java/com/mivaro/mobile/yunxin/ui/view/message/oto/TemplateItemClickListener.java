/*
 * Click handler for a template detail item in a one-to-one message. It forwards the item's track
 * event, not an action event, to the owning view's handleAction, along with the context, the
 * channel config and the retry flag. A Robust patch may replace the click handling first.
 */
package com.mivaro.mobile.yunxin.ui.view.message.oto;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;

public class TemplateItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseOTOMessageView messageView;
    final Context context;
    final ChannelConfigEntity entity;
    final ChannelConfigEntity.ChannelDetailEntity action;
    final boolean isRetryable;

    TemplateItemClickListener(BaseOTOMessageView messageView,Context context,ChannelConfigEntity entity,ChannelConfigEntity.ChannelDetailEntity action, boolean isRetryable) {
        this.messageView = messageView;
        this.context = context;
        this.entity = entity;
        this.action = action;
        this.isRetryable = isRetryable;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17524, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The action is dereferenced without a check, so it must be non-null when this listener is
        // attached.
        messageView.handleAction(context, entity, action.getTrackEvent(), isRetryable);
    }
}
