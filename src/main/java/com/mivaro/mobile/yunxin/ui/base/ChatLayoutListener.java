package com.mivaro.mobile.yunxin.ui.base;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;

/**
 * Layout change listener for chat fragment
 * Updates the fragment's visibility state based on keyboard state and input focus
 */
public class ChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set by the hot-patch runtime. When a patch covers a method, its PatchProxy check returns
     * true and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    final BaseChatFragment chatFragment;

    ChatLayoutListener(BaseChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16857,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This runs on every global layout pass, so the indicator follows keyboard and focus
        // changes. A missing tools view or input field counts as hidden.
        if (SoftKeyboardMonitor.isKeyboardShown()
                && chatFragment.chatToolsView != null
                && chatFragment.chatToolsView.getInputEditText() != null
                && chatFragment.chatToolsView.getInputEditText().isFocused()) {
            // Keyboard is shown and input is focused
            chatFragment.updateSaVisibility(true);
        } else {
            chatFragment.updateSaVisibility(false);
        }
    }
}
