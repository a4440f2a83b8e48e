/*
 * Closes the mention popup's bottom layout whenever the soft keyboard hides, acting as a
 * SoftKeyboardMonitor listener for one YXChatToolsView.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;

/**
 * Keyboard listener for mention popup dismissal
 */
public class MentionKeyboardListener implements SoftKeyboardMonitor.OnKeyboardChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final YXChatToolsView toolsView;

    MentionKeyboardListener(YXChatToolsView toolsView) {
        this.toolsView = toolsView;
    }

    @Override
    public void onKeyboardHidden() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16981,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mentionPopup is read when the callback fires and is not checked, so it must be set
        // before the keyboard can hide.
        toolsView.mentionPopup.hideBottomLayout();
    }
}
