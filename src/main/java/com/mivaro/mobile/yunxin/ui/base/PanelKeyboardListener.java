/*
 * Shows the bottom panel's menu again when the soft keyboard hides. If an adapter is attached, it
 * is told to rebind so the items draw in their current state.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;

/**
 * Keyboard listener for panel state management
 */
public class PanelKeyboardListener implements SoftKeyboardMonitor.OnKeyboardChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final YXChatToolsView toolsView;

    PanelKeyboardListener(YXChatToolsView toolsView) {
        this.toolsView = toolsView;
    }

    @Override
    public void onKeyboardHidden() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16982,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        toolsView.bottomPanel.setMenuVisible(true);
        // A panel with no adapter still gets its menu shown; only the refresh is skipped.
        if (toolsView.bottomPanel.getMenuAdapter() != null) {
            toolsView.bottomPanel.getMenuAdapter().notifyDataSetChanged();
        }
    }
}
