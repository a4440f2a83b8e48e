/*
 * Forwards each click on the view it is attached to into the owning chat fragment, which is asked
 * to reset its messages with false.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final BaseChatFragment owner;

    ChatClickListener(BaseChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // When a replacement for this method is registered through changeRedirect, PatchProxy
        // reports isSupported and the fragment is left untouched.
        if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 16849,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.resetMessages(false);
    }
}
