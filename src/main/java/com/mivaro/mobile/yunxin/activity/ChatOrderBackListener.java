/*
 * Click handler for a ChatOrderListActivity control that, unless an installed Robust patch takes
 * over the call, only invokes the activity's isAnimationEnabled.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatOrderBackListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatOrderListActivity activity;

    ChatOrderBackListener(ChatOrderListActivity chatOrderListActivity) {
        this.activity = chatOrderListActivity;
    }

    @Override
    public void onClick(View v) {
        // A supported patch result means the patch already ran, so the body is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13433, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.isAnimationEnabled();
    }
}
