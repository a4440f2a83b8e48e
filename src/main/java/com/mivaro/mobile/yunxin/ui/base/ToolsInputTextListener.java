/*
 * Passes each debounced text change from the tools input to the tools view's toolsListener as
 * onTextInserted. Changes are dropped when no listener is set.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.text.LimitTextWatcher;

/**
 * Listener for text changes in tools input
 */
public class ToolsInputTextListener implements LimitTextWatcher.DebouncedTextListener {
    public static ChangeQuickRedirect patchRedirect;
    final YXChatToolsView toolsView;

    ToolsInputTextListener(YXChatToolsView toolsView) {
        this.toolsView = toolsView;
    }

    @Override
    public void onChanged(String inputText) {
        if (PatchProxy.proxy(new Object[]{inputText}, this, patchRedirect, false, 16980,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // toolsListener is read on every change, so a listener set or cleared later takes effect
        // immediately.
        if (toolsView.toolsListener != null) {
            toolsView.toolsListener.onTextInserted(inputText);
        }
    }
}
