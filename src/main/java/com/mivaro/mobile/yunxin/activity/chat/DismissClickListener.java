/*
 * Click handler that dismisses the owning ChatFragment's popupWindow, if there is one.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 关闭弹窗
 */
public class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    DismissClickListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        // A click while popupWindow is null does nothing instead of throwing. The body is also
        // skipped when PatchProxy reports the call as supported.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13891, new Class[]{View.class}, Void.TYPE).isSupported && this.chatFragment.popupWindow != null) {
            this.chatFragment.popupWindow.dismiss();
        }
    }
}
