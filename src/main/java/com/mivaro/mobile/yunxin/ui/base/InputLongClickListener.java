/*
 * Handles long presses on the chat input. It first hides the controller's tools panel, then asks
 * the input method to show the keyboard implicitly for the input field, but only when the tools
 * view, the manager and the field exist and the manager is active. It returns false so the long
 * press is not consumed and the field's own long-press handling still runs.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 输入框 长按 事件
 *
 */
public class InputLongClickListener implements View.OnLongClickListener {
    final BaseChatFragment controller;


    InputLongClickListener(BaseChatFragment controller) {
        this.controller = controller;
    }

    /**
     * Patch redirect read first in onLongClick; when the proxy reports the call supported, its
     * result is returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 16854, new Class[]{View.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        controller.hideToolsPanel();
        if (controller.chatToolsView != null && controller.inputMethodManager != null && controller.inputMethodManager.isActive() &&
                controller.chatToolsView.getInputEditText() != null) {
            controller.inputMethodManager.showSoftInput(controller.chatToolsView.getInputEditText(),
                    InputMethodManager.SHOW_IMPLICIT);
        }
        return false;
    }
}
