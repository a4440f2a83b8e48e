package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that reports "no matching order" for an OrderDialog. It clears the search text,
 * starts the slide-out animation if one is set, and notifies the callback.
 */
public class NoOrderClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final OrderDialog chatView;

    NoOrderClickListener2(OrderDialog chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 17089, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.chatView.clearSearchText();
        if (this.chatView.dialog != null && this.chatView.rootView != null && this.chatView.outAnimation != null) {
            this.chatView.rootView.startAnimation(this.chatView.outAnimation);
        }
        // The callback receives code 0 and the fixed text even when the animation was not started.
        if (this.chatView.callback != null) {
            this.chatView.callback.onFailure(0, "无对应订单");
        }
    }
}
