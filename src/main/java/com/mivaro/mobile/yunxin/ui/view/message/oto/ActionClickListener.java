/*
 * Click handler that sends a configured channel action on to the one-to-one message view that owns
 * it. On each click, the Robust patch proxy first gets a chance to take over. If it does not, the
 * stored context, channel config, the action's event and the retry flag go to the view's
 * handleAction.
 */
package com.mivaro.mobile.yunxin.ui.view.message.oto;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;

public class ActionClickListener implements View.OnClickListener {
    /**
     * Static redirect that PatchProxy checks before each method body. When a patch claims the
     * call, the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseOTOMessageView messageView;
    final Context context;
    final ChannelConfigEntity entity;
    final ChannelConfigEntity.ActionEntity action;
    final boolean isRetryable;

    /**
     * The arguments are stored as given. The action must be non-null by the time of a click,
     * because onClick reads its event without a check.
     */
    ActionClickListener(BaseOTOMessageView messageView,Context context,ChannelConfigEntity entity,ChannelConfigEntity.ActionEntity action, boolean isRetryable) {
        this.messageView = messageView;
        this.context = context;
        this.entity = entity;
        this.action = action;
        this.isRetryable = isRetryable;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17525, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        messageView.handleAction(context, entity, action.getEvent(), isRetryable);
    }
}
