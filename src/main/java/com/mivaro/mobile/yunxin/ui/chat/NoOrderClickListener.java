/*
 * Handles the "no matching order" choice. While the host activity is alive and the root view and
 * exit animation exist, it starts that animation and reports failure code 0 with the text 无对应订单 to
 * the host callback.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 无对应订单点击事件监听
 *
 */
public class NoOrderClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final OrderDialog host;

    NoOrderClickListener(OrderDialog orderDialog) {
        this.host = orderDialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, redirect, false, 17074,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // If any of these is missing, neither the animation nor the callback runs.
        if (this.host.activity != null && !this.host.activity.isFinishing() && this.host.rootView != null && this.host.outAnimation != null) {
            this.host.rootView.startAnimation(this.host.outAnimation);
            if (this.host.callback != null) {
                this.host.callback.onFailure(0, "无对应订单");
            }
        }
    }
}
