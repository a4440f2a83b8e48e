/*
 * A tap target colored by ColoredClickableSpan that reports a tap through
 * messageCallback.sendTrackEvent. The view wraps its service keyword in this span when
 * msgEntity.getLastMsgTime is true.
 */
package com.mivaro.mobile.yunxin.ui.view.message.tip;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;

public class ServiceClickSpan extends TipMessageWithoutTimeView.ColoredClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TipMessageWithoutTimeView messageView;

    ServiceClickSpan(TipMessageWithoutTimeView tipMessageWithoutTimeView) {
        tipMessageWithoutTimeView.super();
        this.messageView = tipMessageWithoutTimeView;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 17741, new Class[]{View.class}, Void.TYPE).isSupported || this.messageView.messageCallback == null) {
            return;
        }
        // The event argument is a null literal, so the callback gets no event details from this
        // span.
        this.messageView.messageCallback.sendTrackEvent((ChannelConfigEntity.TrackEvent) null);
    }
}
